/*
 * Handles the publish-info response. When it succeeds with more than one file, the function fills
 * in the local paths, submits the publish, saves the slide theme and video size under the upload
 * id and, if the submit worked, starts the upload task. Any other response is returned unchanged,
 * and a failed submit returns the token marked "-99".
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import io.reactivex.functions.Function;

final class UploadResultFunction implements Function {
    private final PublishDraft request;
    private final Activity activity;
    private final VideoUploadAndShareInfo shareInfo;

    @Override
    public final Object apply(Object obj) throws Exception {
        PublishUploadToken uploadToken2 = (PublishUploadToken) obj;
        // A response whose code is not "0", that lacks data or files, or that has only one file
        // skips all of this and passes through unchanged.
        if (uploadToken2.code.equals("0")
                && uploadToken2.data != null
                && uploadToken2.data.files != null
                && uploadToken2.data.files.size() > 1) {
            for (PublishUploadToken.TokenFile file : uploadToken2.data.files) {

                String filepath = null;
                // Files with url "4" get the cover path and files with url "3" get the video path,
                // written into mimeType; other files are left as they are.
                if (file.url.equals("4")) {
                    filepath = request.coverPath;
                } else if (file.url.equals("3")) {
                    filepath = request.videoPath;
                } else {
                    continue;
                }
                file.mimeType = filepath;
            }
            // The upload id becomes the draft's media name, which is then used for material
            // saving, stats and the publish task.
            request.mediaName = uploadToken2.data.uploadId;
            // The first file's key is passed along with the duration in seconds.
            boolean submit = VideoDeleteService.submitPublish(activity,
                    uploadToken2.data.uploadId, shareInfo.prjURL,
                    request.remark, request.extension,
                    uploadToken2.data.files, request.coverPath,
                    request.videoPath,
                    uploadToken2.data.files.get(0).key, "",
                    shareInfo.videoDuration / 1000,
                    request.exportInfo, false, shareInfo.applyThemeHexId);
            if (!TextUtils.isEmpty(shareInfo.applyThemeHexId)) {
                UploadVideoSp slideStore = UploadVideoSp.getInstance();
                String ttid = uploadToken2.data.uploadId;
                String applyThemeHexId = shareInfo.applyThemeHexId;
                if (!TextUtils.isEmpty(applyThemeHexId)) {
                    slideStore.sp.putString("slide_ttid_" + ttid, applyThemeHexId);
                }
            }
            // The video size is stored as JSON under "upload_video_size_" plus the upload id,
            // whether or not the submit worked.
            UploadVideoSp sizeStore = UploadVideoSp.getInstance();
            String ttid = uploadToken2.data.uploadId;
            MSize size = new MSize(request.exportInfo.width, request.exportInfo.height);
            sizeStore.sp.putString("upload_video_size_" + ttid, new Gson().toJson(size));
            // A failed submit rewrites the token's code and message and returns it without
            // starting the task.
            if (!submit) {
                uploadToken2.code = "-99";
                uploadToken2.message = "request upload fail";
                return uploadToken2;
            } else {
                PublishEffectUtils.saveProjectMaterials(activity, request.mediaName);
                UploadStatReporter.reportUploadStart(request.mediaName, request.videoPath,
                        new Gson().toJson(uploadToken2.data.files),
                        shareInfo.videoDuration, false);
                VideoDeleteService.getInstance().addPublishTask(activity.getApplicationContext(),
                        request.mediaName);
            }
        }
        return uploadToken2;
    }

    public UploadResultFunction(PublishDraft publishRequestOpt, Activity context,
            VideoUploadAndShareInfo videoUploadAndShareInfo) {
        this.request = publishRequestOpt;
        this.activity = context;
        this.shareInfo = videoUploadAndShareInfo;
    }
}
