/*
 * Turns the result of a nickname or profile update into user feedback: success sends message 100
 * to the uploader's handler, while failures map error codes to message 101 or a toast.
 */
package unnamed;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.router.user.IUserInfoModifyListener;

final class ProfileUpdateListener implements IUserInfoModifyListener {
    final AvatarUploader uploader;

    ProfileUpdateListener(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onUserInfoModifyFailure(String errorCode, String errorMessage) {
        LoadingDialogHelper.hide();
        // Codes "113" and "114" go to the handler as 101 instead of a toast, "870" shows the
        // sensitive-info text, and "29" shows the server message.
        if (errorCode.equals("113") || errorCode.equals("114"))
            uploader.messageHandler.sendEmptyMessage(101);
        else if (errorCode.equals("870"))
            ToastUtils.show(uploader.context, R.string.xiaoying_str_community_sensitive_userinfo, 0);
        else if (errorCode.equals("29"))
            ToastUtils.show(uploader.context, errorMessage, 0);
        else {
            DebugLogger.debug("updateStudioProfile failed");
            ToastUtils.show(uploader.context, R.string.xiaoying_str_studio_work_synchronize_fail, 0);
        }
    }

    @Override
    public final void onUserInfoModifySuccess() {
        uploader.messageHandler.sendEmptyMessage(100);
        LoadingDialogHelper.dismiss();
        DebugLogger.debug("更新成功");
    }
}
