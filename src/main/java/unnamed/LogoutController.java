package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvanex.teldedex.router.user.BizUserLifeCycleManager;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

public final class LogoutController {
    private Context context;
    private long uniqueRequestId;

    public LogoutController(Context context, long uniqueRequestId) {
        this.context = context;
        this.uniqueRequestId = uniqueRequestId;
    }

    /**
     * When context is set, the logout broadcast is always sent. Stored user info is cleared only
     * when there is no user, when snsUID is empty, or when snsUID is non-empty and the type is not
     * -1. Otherwise nothing is cleared or reported.
     */
    public final void logout() {
        if (this.context == null) {
            return;
        }
        LoginUserInfo loginUserInfo = UserServiceProxy.getUserInfo();
        if (loginUserInfo == null) {
            UserServiceProxy.clearUserInfo();
        } else if (!TextUtils.isEmpty(loginUserInfo.snsInfo.snsUID)) {
            int snsType = loginUserInfo.snsInfo.snsType;
            if (snsType != -1) {
                // Type 25 additionally runs authorize before the logout report.
                if (25 == snsType) {
                    SnsLoginManager.getInstance().authorize(this.context, 25);
                }
                AccountRepository.reportAd(snsType, loginUserInfo.snsInfo.snsUID);
                UserServiceProxy.clearUserInfo();
                BizUserLifeCycleManager.getInstance().performOnLogoutSuccess();
            }
        } else {
            UserServiceProxy.clearUserInfo();
            BizUserLifeCycleManager.getInstance().performOnLogoutSuccess();
        }
        sendLogoutBroadcast(this.context);
    }

    private void sendLogoutBroadcast(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("action_logout_success");
        intent.putExtra("extra_unique_request_id", this.uniqueRequestId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
