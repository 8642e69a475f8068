/*
 * Starts one resumable upload through the OSS SDK, using values taken from the uploadParams map:
 * credentials, endpoint, bucket, object key and a local record directory. A missing token is
 * reported to the listener and ends the call early. Otherwise an OSSClient is built with timeouts
 * from TimeoutConfig, the request is queued and its task handle is kept in uploadTask. If the
 * caller's callback object is a HashMap, it gets the file size and endpoint before the upload
 * starts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.util.HashMap;

/**oss文件上传
 */

public final class AsyncOssUploader extends BaseTokenUploader {
    private boolean cancelled = false;
    private OSSAsyncTask uploadTask = null;

    /**
     * Starts an asynchronous resumable upload of the file at filePath. Returns 2 when "UploadToken" is empty.
     * Otherwise it returns 0, including after a caught exception.
     */
    public int upload(String filePath, HashMap<String, Object> uploadParams, Object callbackObject) {
        try {
            //取出其他信息的值并设置
            callbackData = callbackObject;
            String localPath = (String) uploadParams.get("PersistancePath");
            final Context context = (Context) uploadParams.get("AppContext");
            String uploadToken = (String) uploadParams.get("UploadToken");
            //如果上传的token为空
            if (TextUtils.isEmpty(uploadToken)) {
                if (listener != null) {
                    listener.onTokenMissing();
                }
                return 2;
            }
            String accessId = (String) uploadParams.get("AccessID");
            String accessSecret = (String) uploadParams.get("AccessSecret");
            String accessTime = (String) uploadParams.get("AccessTime");
            String destURL = (String) uploadParams.get("DestURL");
            // Only a HashMap callback object receives FILESIZE, as a string from
            // UploadFileInfoUtils.pathSize, and DESTURL. Callback objects of any other type pass
            // through untouched.
            if (callbackData != null && (callbackData instanceof HashMap)) {
                ((HashMap) callbackData).put("FILESIZE", String.valueOf(UploadFileInfoUtils.pathSize(filePath)));
                ((HashMap) callbackData).put("DESTURL", destURL);
            }
            //通过参数构建CredentialProvider
            OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return new OSSFederationToken(accessId, accessSecret, uploadToken, accessTime);
                }
            };
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // With the default 20000 ms this gives a 40000 ms connect timeout. The socket timeout
            // is used unchanged.
            clientConfiguration.setConnectionTimeout(TimeoutConfig.connectTimeout * 2);
            clientConfiguration.setSocketTimeout(TimeoutConfig.socketTimeout);
            // Allows one request at a time and at most two retries per failed request.
            clientConfiguration.setMaxConcurrentRequest(1);
            clientConfiguration.setMaxErrorRetry(2);
            OSS oSSClient = new OSSClient(context, destURL, credentialProvider, clientConfiguration);
            // localPath names the directory where the SDK keeps the resumable-upload record. It is
            // created if absent so an interrupted upload can resume from that record.
            File parentFile = new File(localPath);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            String uploadKey = (String) uploadParams.get("UploadKey");
            String bucketName = (String) uploadParams.get("UploadBucket");
            ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest(bucketName, uploadKey, filePath,
                                                                                       localPath);
            resumableUploadRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                }
            });
            //设置是否在取消的时候删除断点续传的记录文件
            resumableUploadRequest.setDeleteUploadOnCancelling(Boolean.valueOf(false));
            // Only paths ending in .mp4 get an explicit video/mp4 content type. Other files keep
            // the SDK's default metadata.
            if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".mp4")) {
                ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentType("video/mp4");
                resumableUploadRequest.setMetadata(objectMetadata);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The task is stored so the upload can still be reached after this method returns; the
            // asynchronous call itself does not block.
            uploadTask = oSSClient.asyncResumableUpload(resumableUploadRequest, new
                OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                    @Override
                    public void onFailure(ResumableUploadRequest request,
                                          ClientException clientException, ServiceException serviceException) {
                    }

                    @Override
                    public void onSuccess(ResumableUploadRequest request,
                                          ResumableUploadResult result) {
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
