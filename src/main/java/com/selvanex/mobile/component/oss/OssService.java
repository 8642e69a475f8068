/*
 * Runs an upload in two steps. upload first checks that init has run and that the file exists,
 * then posts the file's key, name, size and country code to the token endpoint on an io thread. A
 * successful reply's credentials fill an UploadFileEntity, which UploadManager sends under the
 * same key. Outcomes go to the request's callback, tagged with the key: an early failure, a
 * rejected token reply, a network error, or the uploader's success, failure and progress. init
 * must run first; it stores the application context and default country code in static fields
 * shared by all uploads.
 */
package com.selvanex.mobile.component.oss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.selvanex.mobile.component.oss.callback.UploadCallback;
import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import java.io.File;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import unnamed.UploadFileEntity;
import unnamed.UploadListener;
import unnamed.UploadManager;

/**
 * Uploads files to the app's object storage: the server hands out the credentials of each upload
 * (api/rest/oss/uploadToken), the app's UploadManager sends the file, and the callback gets the
 * file's url on the storage host.
 */
public final class OssService {
    /**
     * Null until init runs; upload fails with code 2001 while it is null.
     */
    private static Context appContext;
    private static String defaultCountryCode;

    private OssService() {}

    /**
     * Retrofit service created through ServiceFactory on each upload call.
     */
    interface OssApi {
        @POST("api/rest/oss/uploadToken")
        Single<TokenResponse> uploadToken(@Body JsonObject body);
    }

    static final class TokenResponse extends BaseResponse {
        Token data;
    }

    /**
     * Filled from the token reply's data: the first four fields go to the uploader, and fileUrl is
     * what success reports.
     */
    static final class Token {
        String cloudType;
        String destUrl;
        String uploadKey;
        String uploadToken;
        String fileUrl;
    }

    /**
     * countryCode is used for requests that name none (may be null).
     */
    public static void init(Context context, String countryCode) {
        appContext = context.getApplicationContext();
        defaultCountryCode = countryCode;
    }

    @SuppressLint("CheckResult")
    public static void upload(final String key, final UploadRequest request) {
        final UploadCallback callback = request.callback;
        // All three checks run before any network call, so a missing file or a call before init
        // fails at once on the calling thread with code 2001.
        if (appContext == null || TextUtils.isEmpty(request.filePath) || !new File(request.filePath).isFile()) {
            if (callback != null) {
                callback.onUploadFailed(key, 2001, "file not exist");
            }
            return;
        }
        final File file = new File(request.filePath);
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("fileName", file.getName());
        body.addProperty("fileSize", file.length());
        // A country code set on the request takes precedence over the one given to init.
        body.addProperty("countryCode", request.countryCode != null ? request.countryCode : defaultCountryCode);
        ServiceFactory.create(OssApi.class, "api/rest/oss/uploadToken").uploadToken(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A reply marked unsuccessful, or one without data, fails with the server's
                    // own code and message, and no upload starts.
                    if (!response.success || response.data == null) {
                        if (callback != null) {
                            callback.onUploadFailed(key, response.code, response.message);
                        }
                        return;
                    }
                    final Token token = response.data;
                    UploadFileEntity entity = new UploadFileEntity();
                    entity.strLocalDest = file.getAbsolutePath();
                    entity.strCloudType = token.cloudType;
                    entity.remoteFileName = appContext.getCacheDir().getAbsolutePath();
                    entity.destUrl = token.destUrl;
                    entity.uploadKey = token.uploadKey;
                    entity.uploadToken = token.uploadToken;
                    // FileUploadTask reads the resume offset from mimeType: a new upload starts at 0.
                    entity.mimeType = "0";
                    UploadManager.getInstance().startUpload(appContext, key, entity, new UploadListener() {
                        @Override
                        public void onSuccess(String localPath) {
                            if (callback != null) {
                                // Success reports the url from the token reply; the uploader's
                                // localPath is not used.
                                callback.onUploadSuccess(key, token.fileUrl);
                            }
                        }

                        @Override
                        public void onFailure(String cloudTag, int errorCode, String errorMsg) {
                            if (callback != null) {
                                callback.onUploadFailed(key, errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (callback != null) {
                                callback.onUploadProgress(key, progress);
                            }
                        }
                    });
                }, e -> {
                    // Errors of the token request itself fail with code -1 and the error's
                    // message.
                    if (callback != null) {
                        callback.onUploadFailed(key, -1, e.getMessage());
                    }
                });
    }
}
