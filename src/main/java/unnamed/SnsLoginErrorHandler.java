/*
 * Turns a third-party login failure into user feedback: a toast, a dialog, or nothing. The checks
 * run in a fixed order and the first match wins. A code handled earlier never reaches the snsType
 * 52 or errorMsg fallbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.biz.user.R;

/**
 *  Handle third party login errors.
 */
public final class SnsLoginErrorHandler {

    public static void handleLoginError(Context context, int snsType, int errorCode, String errorMsg, String auid) {
        // This snsType with code -1 is dropped before any error code is examined.
        if (snsType == 29 && errorCode == -1) {
            return;
        }

        if (errorCode == 10001000 && snsType == 48) {
            // invalid verification code
            ToastUtils.show(context, R.string.xiaoying_str_verify_phone_page_result_error_verification_code, 0);
            return;
        }

        // The dialog needs a live Activity. If context is not one, or is finishing, code 10001005
        // falls through the later checks. It then ends in the errorMsg or default toast, or in
        // nothing for snsType 52.
        if (errorCode == 10001005 && (context instanceof Activity) && !((Activity) context).isFinishing()) {
            // device bind limit reached
            String string = context.getString(R.string.xiaoying_user_bind_device_limit, "10001005");
            // The auid is added only when present, so the message can still be shown for a user
            // without one.
            if (!TextUtils.isEmpty(auid)) {
                string = string + " Auid : " + auid;
            }
            DialogBuilder.CommonDialogBuilder commonDialogBuilder = DialogFactory.create(context).setTitle(R.string.xiaoying_str_community_register_fail).setMessage(string).setPositiveButton(R.string.xiaoying_str_com_msg_got_it);
            commonDialogBuilder.create().show();
        
        } else if (errorCode == 10000009) {
            ToastUtils.show(context,  R.string.viva_comm_login_error_10000009, 0);
        
        } else if (errorCode == -999) {
            ToastUtils.show(context,  R.string.xiaoying_str_com_time_out, 0);
        
        } else if (errorCode == 50) {
            ToastUtils.show(context,R.string.xiaoying_str_login_error_restart_phone, 0);

        } else if (snsType == 52) {
            // no message for this sns type

        } else if (TextUtils.isEmpty(errorMsg)) {
            // This is the fallback when no message was supplied; a non-empty errorMsg is shown as
            // given.
            ToastUtils.show(context, R.string.xiaoying_str_community_register_fail, 1);
        } else {
            ToastUtils.show(context, errorMsg, 1);
        }
    }


}
