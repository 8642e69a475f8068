/*
 * Reports the result of an avatar profile update: both callbacks hide the loading dialog and may
 * show a toast, and on success the saved avatar file is copied over tempPath.
 */
package unnamed;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.router.user.IUserInfoModifyListener;

final class AvatarUpdateListener implements IUserInfoModifyListener {
    final String tempPath;
    final AvatarUploader uploader;

    AvatarUpdateListener(AvatarUploader uploader, String pathToReplace) {
        this.uploader = uploader;
        tempPath = pathToReplace;
    }

    @Override
    public final void onUserInfoModifyFailure(String errorCode, String errorMessage) {
        LoadingDialogHelper.hide();
        // Code "29" shows the server's own message, while every other code shows the generic
        // sync-failure text.
        if (errorCode.equals("29"))
            ToastUtils.show(uploader.context, errorMessage, 0);
        else ToastUtils.show(uploader.context, R.string.xiaoying_str_studio_work_synchronize_fail, 0);
    }

    @Override
    public final void onUserInfoModifySuccess() {
        LoadingDialogHelper.hide();
        if (ActivityConfig.AppConfigHolder.getConfig().shouldShowUpdateToast())
            ToastUtils.show(uploader.context, R.string.xiaoying_update_user_info_toast, 0);
        if (FilePathUtils.fileExists(uploader.avatarPath)) {
            // Deleting first leaves tempPath as a fresh copy of the uploaded avatar, and nothing
            // changes if the avatar file is gone.
            FilePathUtils.deleteFile(tempPath);
            FilePathUtils.copyFile(uploader.avatarPath, tempPath);
        }
    }
}
