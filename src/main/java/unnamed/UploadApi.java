/*
 * Declares the publish upload endpoints as a Retrofit service and wraps them in static helpers
 * that build the JSON bodies. requestUpload sends a draft's metadata and file sizes to get upload
 * tokens, completeUpload reports a finished upload by puid, and execute deletes one version of a
 * video. Each helper routes errors through wrap, so callers see ApiException2 for HTTP failures
 * and the original throwable otherwise.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.io.File;

import io.reactivex.Single;
import retrofit2.HttpException;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * checkAndGetUploadToken and completePush both yield PublishUploadToken; verify yields jyb.
 */
interface UploadApi {
    @POST(value = "checkAndGetUploadToken")
    Single<PublishUploadToken> checkAndGetUploadToken(@Body JsonObject body);

    @POST(value = "completePush")
    Single<PublishUploadToken> completePush(@Body JsonObject body);

    @POST(value = "vf")
    Single<JsonObject> verify();

    @POST(value = "deleteVideo")
    Single<JsonObject> deleteVideo(@Body JsonObject body);

    static UploadApi getInstance() {
        return ServiceFactory.create(UploadApi.class, "checkAndGetUploadToken");
    }

    /** Upload tokens for the draft's cover and video; HTTP errors come as ApiException2. */
    static Single<PublishUploadToken> requestUpload(PublishDraft draft) {
        JsonObject body = new JsonObject();
        // title and desc are taken from remark and extension, not from videoTitle or description.
        body.addProperty("title", draft.remark);
        body.addProperty("desc", draft.extension);
        body.addProperty("tags", draft.tags);
        body.addProperty("coverTitle", draft.coverTitle);
        body.addProperty("language", draft.language);
        body.addProperty("permitType", draft.permitType);
        // File.length() returns 0 for a missing file, so an absent cover or video is sent as size
        // 0 rather than failing here.
        body.addProperty("coverSize", new File(draft.coverPath).length());
        body.addProperty("videoSize", new File(draft.videoPath).length());
        // Optional parts are sent only when present. ayiddigest needs setActivity or fromJson to
        // have run, and duration, width and height need ensureExportInfo, for example through
        // prepareExport, before this call.
        if (draft.activity != null) {
            body.addProperty("ayiddigest", draft.activity.activityId);
        }
        if (draft.exportInfo != null) {
            body.addProperty("duration", draft.exportInfo.duration);
            body.addProperty("width", draft.exportInfo.width);
            body.addProperty("height", draft.exportInfo.height);
        }
        return getInstance().checkAndGetUploadToken(body).onErrorResumeNext(UploadApi::wrap);
    }

    /** Tells the server all files of puid are uploaded; the answer carries the video's viewUrl. */
    static Single<PublishUploadToken> completeUpload(String puid, long videoSize) {
        JsonObject body = new JsonObject();
        body.addProperty("puid", puid);
        body.addProperty("videoSize", videoSize);
        return getInstance().completePush(body).onErrorResumeNext(UploadApi::wrap);
    }

    /** Static: a Retrofit service proxy can't run an interface's default method. */
    static Single<EmptyResult> execute(DeleteRequest request) {
        JsonObject body = new JsonObject();
        body.addProperty("puid", request.puid);
        body.addProperty("pver", request.pver);
        // The server's JSON reply is discarded by mapping it to an EmptyResult.
        return getInstance().deleteVideo(body).map(EmptyResult::new).onErrorResumeNext(UploadApi::wrap);
    }

    /**
     * Turns a Retrofit HttpException into the result of ApiException2.from and passes every other
     * error on unchanged, in both cases as a failed Single.
     */
    static <T> Single<T> wrap(Throwable e) {
        return Single.error(e instanceof HttpException ? ApiException2.from((HttpException) e) : e);
    }

    /** Deletes the published version pver of video puid. */
    final class DeleteRequest {
        final String puid;
        final String pver;

        DeleteRequest(String puid, String pver) {
            this.puid = puid;
            this.pver = pver;
        }
    }
}
