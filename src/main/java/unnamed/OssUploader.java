/*
 * Uploads one local file to OSS through the OSS Android SDK and reports back through the config
 * listener. start validates the entity, records a task entry, and builds an OSSClient whose
 * credential provider reads the token field set just before. It then picks a plain put for files
 * up to resumeThreshold bytes and a resumable upload above that. The inner callback classes turn
 * byte counts into percent and forward success or failure to config. stop sets cancelled and
 * cancels the current uploadTask, and after that the failure callbacks stay silent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;

public final class OssUploader extends BaseUploader {

    /**
     * credentialProvider reads this each time the SDK asks for credentials, so it must be assigned
     * before the client is built; start fills it from the entity's id, secret, token and time.
     */
    private OSSFederationToken token;

    public OssUploader(Context context, String tag) {
        super(context, tag);
    }

    /**
     * 阿里云上传任务
     */
    private volatile OSSAsyncTask uploadTask = null;

    /**
     * 阿里云上传，记录其上传进度
     */
    private volatile long uploadedBytes = 0;

    /**
     * 文件大于该值时使用断点续传
     */
    private volatile long resumeThreshold = 500 * 1024;

    /**
     * Set by each start call and handed to the completion callbacks, which report it back through
     * config.onSuccess.
     */
    private volatile String localPath = "";

    @Override
    public final void stop() {
        // Set before cancelling, so a failure callback caused by the cancel is dropped instead of
        // being reported.
        cancelled = true;
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    private OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

        @Override
        public OSSFederationToken getFederationToken() {
            return token;
        }
    };

    @Override
    public final void start(UploadFileEntity uploadFileEntity) {
        try {
            entity = uploadFileEntity;
            // Reset on every start, so a new upload does not inherit the previous byte count or
            // cancellation.
            uploadedBytes = 0;
            cancelled = false;
            if (TextUtils.isEmpty(entity.uploadToken)) {
                String reason = "upload token is empty";
                if (config != null) {
                    // A missing token stops here with code 7024, before any client or request
                    // exists.
                    config.onFailure("ali", 7024, reason);
                }
                return;
            }

            File dir = new File(entity.remoteFileName);
            if (!dir.exists()) {
                // Creates the checkpoint directory that the resumable request below writes to; the
                // result of mkdirs is not checked.
                dir.mkdirs();
            }

            String objectKey = entity.uploadKey;

            // 注意文件目录的合法性问题
            localPath = entity.strLocalDest;

            cleanup();

            // A record with id 1 and cloud type 4 is saved only when no id is stored yet for the
            // key uploadName_localPath.
            if (getUploadId(uploadName + "_" + localPath, 4) == 0) {
                saveTaskRecord(uploadName + "_" + localPath, 1, 4);
            }

            // An empty local path ends start here with a client-side failure.
            if (entity == null || TextUtils.isEmpty(localPath)) {
                if (config != null) {
                    config.onFailure("ali", -1, "local path is empty");
                }
                return;
            }
            token = new OSSFederationToken(entity.accessId, entity.accessSecret, entity.uploadToken, entity.accessTime);
            ClientConfiguration configuration = new ClientConfiguration();
            // Connection and socket timeouts are 60 000 ms, with one concurrent request and up to
            // 2 retries per failed request.
            configuration.setConnectionTimeout(60 * 1000);
            configuration.setSocketTimeout(60 * 1000);
            configuration.setMaxConcurrentRequest(1);
            configuration.setMaxErrorRetry(2);
            OSSClient client = new OSSClient(context, entity.destUrl, credentialProvider, configuration);

            File file = new File(localPath);

            final String objKey = objectKey;
            String bucketName = entity.uploadBucket;
            // A file larger than 512 000 bytes (500 * 1024), e.g. 600 000 bytes, takes the
            // resumable path; a missing file, or one of exactly 512 000 bytes, goes through the
            // plain put.
            if (file.exists() && file.length() > resumeThreshold) {
                // 断点续传上传，断点记录保存在 remoteFileName 目录
                ResumableUploadRequest request = new ResumableUploadRequest(bucketName, objKey, localPath, entity.remoteFileName);
                // 设置上传过程回调
                request.setProgressCallback(new ResumableProgressCallback());

                // Cancelling keeps the uploaded parts on the server instead of deleting the
                // multipart upload.
                request.setDeleteUploadOnCancelling(false);
                // Only paths ending in lowercase .mp4 get an explicit video/mp4 content type;
                // other files keep the SDK's default.
                if (!TextUtils.isEmpty(localPath) && localPath.endsWith(".mp4")) {
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("video/mp4");
                    request.setMetadata(metadata);
                }
                // The async call returns a handle, stored for stop; results arrive later through
                // the callbacks below.
                uploadTask = client.asyncResumableUpload(request, new ResumableCompletedCallback(localPath));
            } else {
                // 普通上传
                PutObjectRequest put = new PutObjectRequest(bucketName, objKey, localPath);
                put.setProgressCallback(new PutProgressCallback());
                if (!TextUtils.isEmpty(localPath) && localPath.endsWith(".mp4")) {
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("video/mp4");
                    put.setMetadata(metadata);
                }
                uploadTask = client.asyncPutObject(put, new PutCompletedCallback(localPath));
            }
        } catch (Exception e) {
            // Exceptions here are printed and reported to config as client-side failures.
            e.printStackTrace();
            if (config != null) {
                config.onFailure("ali", -1, String.valueOf(e));
            }
        }
    }

    /**
     * 普通上传完成回调
     */
    final class PutCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        private String filePath;

        public PutCompletedCallback(String localPath) {
            filePath = localPath;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            if (config != null) {
                config.onSuccess(filePath);
            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Failures after stop are dropped, while onSuccess above is not gated by cancelled.
            if (cancelled || config == null) {
                return;
            }
            // A service error carries the HTTP status code; a client-side error reports -1 with
            // the client exception's text.
            int code = serviceException != null ? serviceException.getStatusCode() : -1;
            String detail = String.valueOf(serviceException != null ? serviceException : clientException);
            config.onFailure("ali", code, detail);
        }
    }

    /**
     * 断点续传完成回调
     */
    final class ResumableCompletedCallback implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

        private String filePath;

        public ResumableCompletedCallback(String localPath) {
            filePath = localPath;
        }

        @Override
        public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
            if (config != null) {
                config.onSuccess(filePath);
            }
        }

        @Override
        public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
            if (cancelled || config == null) {
                return;
            }
            int code = serviceException != null ? serviceException.getStatusCode() : -1;
            String detail = String.valueOf(serviceException != null ? serviceException : clientException);
            config.onFailure("ali", code, detail);
        }
    }

    /**
     * 普通上传进度回调
     */
    final class PutProgressCallback implements OSSProgressCallback<PutObjectRequest> {

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            uploadedBytes = currentSize;
            if (config != null && totalSize > 0) {
                // Whole percent with the product computed in long, e.g. 256 000 of 512 000 bytes
                // gives 50; a zero total sends nothing.
                config.onProgress((int) (currentSize * 100 / totalSize));
            }
        }
    }

    /**
     * 断点续传进度回调
     */
    final class ResumableProgressCallback implements OSSProgressCallback<ResumableUploadRequest> {

        @Override
        public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
            // Same conversion as the plain put; uploadedBytes is updated even when config is null.
            uploadedBytes = currentSize;
            if (config != null && totalSize > 0) {
                config.onProgress((int) (currentSize * 100 / totalSize));
            }
        }
    }
}
