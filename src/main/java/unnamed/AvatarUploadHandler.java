/*
 * Continues an avatar change once the server has issued upload credentials. It copies them into an
 * UploadFileEntity, uploads the local file through UploadManager, and on success calls
 * UserInfoUpdater.updateUserInfo with the returned file URL. Each failure path ends at the
 * listener's onUserInfoModifyFailure, whether it comes from the credential request or from the
 * upload, and the listener may be null.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.biz.user.api.model.ApplyUploadAvatarResult;
import com.selvanex.teldedex.router.user.IUserInfoModifyListener;

import java.io.File;

public final class AvatarUploadHandler implements UserInfoUpdater.AvatarUploadCallback {
    final Context context;
    final String fileName;
    final IUserInfoModifyListener listener;
    /**
     * Always true, so the uploaded URL is sent as the logo and the background argument is always
     * null.
     */
    final boolean uploadLogo = true;

    @Override
    public final void onAvatarUploaded(final ApplyUploadAvatarResult applyUploadAvatarResult) {
        String fileName = this.fileName;
        UploadFileEntity uploadFileEntity = new UploadFileEntity();
        uploadFileEntity.strCloudType = applyUploadAvatarResult.cloudType;
        uploadFileEntity.strLocalDest = fileName;
        // remoteFileName comes from the absolute path of a path configured in AppConfig4, while
        // the local file is fileName.
        uploadFileEntity.remoteFileName = new File(AppConfig4.getInstance().contactEdit1).getAbsolutePath();
        uploadFileEntity.destUrl = applyUploadAvatarResult.destUrl;
        uploadFileEntity.uploadKey = applyUploadAvatarResult.uploadKey;
        uploadFileEntity.uploadToken = applyUploadAvatarResult.uploadToken;
        uploadFileEntity.uploadBucket = applyUploadAvatarResult.uploadBucket;
        uploadFileEntity.accessId = applyUploadAvatarResult.accessId;
        uploadFileEntity.accessSecret = applyUploadAvatarResult.accessSecret;
        uploadFileEntity.accessTime = applyUploadAvatarResult.accessTime;
        uploadFileEntity.extra = applyUploadAvatarResult.extra;
        uploadFileEntity.mimeType = applyUploadAvatarResult.mimeType;
        uploadFileEntity.cloudUploaded = true;
        // The upload is keyed by avatar_ plus the file name, e.g. avatar_me.jpg.
        UploadManager.getInstance().startUpload(this.context, "avatar_" + this.fileName, uploadFileEntity, new UploadListener() {
            @Override
            public final void onProgress(int progress) {
            }

            @Override
            public final void onSuccess(String url) {
                // The null nickname and description and the gender of -1 are skipped when
                // updateUserInfo copies values into the local user record, so only the image URL
                // changes hands.
                UserInfoUpdater.updateUserInfo(null, null, -1, AvatarUploadHandler.this.uploadLogo ? applyUploadAvatarResult.fileUrl : null, !AvatarUploadHandler.this.uploadLogo ? applyUploadAvatarResult.fileUrl : null, -1, null, null, AvatarUploadHandler.this.listener);
            }

            @Override
            public final void onFailure(String key, int code, String message) {
                if (AvatarUploadHandler.this.listener == null) {
                    return;
                }
                // Upload failures are reported with code 2, whatever code and message the uploader
                // gave.
                AvatarUploadHandler.this.listener.onUserInfoModifyFailure("2", "upload avatar fail");
            }
        });
    }

    public AvatarUploadHandler(String fileName, Context context, IUserInfoModifyListener listener) {
        this.fileName = fileName;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onAvatarUploadFailed(String errorCode, String errorMsg) {
        IUserInfoModifyListener listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.onUserInfoModifyFailure(errorCode, errorMsg);
    }
}
