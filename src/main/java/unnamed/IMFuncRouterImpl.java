/*
 * Implements IIMFuncRouter by passing IM client setup, teardown, push registration and
 * notification settings on to ImClientHelper and the ImServiceMgr singleton. initIMClientInside
 * sets the client's notification mode and ImServiceMgr.enabled together. enableReceiveNotification
 * and setIMShowNotificationInBackgroud each change only one of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.community.im.IIMFuncRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import io.rong.push.rongpush.PushService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class IMFuncRouterImpl implements IIMFuncRouter
{
    @Override
    public void init(final Context context) {
    }
    
    @Override
    public void initIMClientInside(final Context context, final int type, final boolean inside) {
        // Outside mode: the mode is 3 when the stored pref_receive_notification flag is true,
        // which is the default, and 0 otherwise, and the same flag goes to enabled.
        if (!inside) {
            ImClientHelper.init(context, type);
            final boolean receiveNotification = MmkvPrefs.getBoolean2("pref_receive_notification", true);
            ImClientHelper.setNotificationMode(receiveNotification ? 3 : 0);
            ImServiceMgr.getInstance().enabled = receiveNotification;
        }
        else {
            // Inside mode always sets mode 0; the last-login user key is seeded from im_username
            // only if it was never set.
            ImClientHelper.setNotificationMode(0);
            if (MmkvPrefs.getString2("PREF_CHAT_LAST_LOGIN_USER", (String)null) == null) {
                MmkvPrefs.putString2("PREF_CHAT_LAST_LOGIN_USER", MmkvPrefs.getString2("im_username", (String)null));
            }
            ImClientHelper.initInside();
            ImServiceMgr.getInstance().enabled = false;
        }
    }
    
    @Override
    public void uninitIMClient() {
        // Mode 3 is set before uninit, the same mode used when the preference is absent.
        ImClientHelper.setNotificationMode(3);
        ImClientHelper.uninit();
    }
    
    @Override
    public void initIMService(final Context context) {
        final IAppService iAppService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IAppService.class);
        // A missing IAppService counts as not younger mode, so startup goes ahead unless the
        // service reports younger mode.
        if ((iAppService != null) ? (!iAppService.isYoungerMode()) : true) {
            CommConfigManager.getInstance();
            // Also requires that isHalfCommSupport returns false and that GDPR consent is
            // recorded; the client is then set up in ImClientInitObserver on the main thread.
            if (!CommConfigManager.isHalfCommSupport() && AppStateModel.getInstance().isGDPRAgree()) {
                Observable.just(true).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImClientInitObserver(context));
            }
        }
    }
    
    @Override
    public void regiestrIMPushResult(final Context context, final String pushType, final long resultCode, final String token) {
        // Nothing happens, not even the broadcast, until ImServiceMgr is initialized.
        if (ImServiceMgr.getInstance().initialized) {
            logFailure: {
                String message;
                if (resultCode == 0L) {
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("RongPushAppConfig", 0);
                    final SharedPreferences.Editor edit = sharedPreferences.edit();
                    final String cachedPushType = sharedPreferences.getString("pushType", "");
                    // An unchanged push type and token return early without sending or
                    // broadcasting; a new type is cached, and the token is always written before
                    // sending.
                    if (cachedPushType.equals(pushType)) {
                        if (sharedPreferences.getString("token", "").equals(token)) {
                            return;
                        }
                    }
                    else {
                        DebugLogger.log("write to cache.");
                        edit.putString("pushType", pushType);
                    }
                    edit.putString("token", token);
                    edit.commit();
                    DebugLogger.log("send to pushService.");
                    // The registration is queued to PushService as type|token; on success the
                    // labelled block is left, which skips the log.
                    try {
                        final Intent intent = new Intent(context, PushService.class);
                        intent.setAction("io.rong.push.intent.action.REGISTRATION_INFO");
                        intent.putExtra("regInfo", pushType + "|" + token);
                        PushService.enqueueWork(context, intent);
                        break logFailure;
                    }
                    catch (Exception ex) {
                        // Cached values are cleared after a failed send, so the next call with the
                        // same token no longer matches the cache and sends again.
                        edit.putString("pushType", "");
                        edit.putString("token", "");
                        edit.commit();
                        message = "SecurityException. Failed to send token to PushService.";
                    }
                }
                else {
                    message = "Failed to get register id from " + pushType + "---" + resultCode;
                }
                DebugLogger.log(message);
            }
            // Sent after a successful or failed send and after a nonzero resultCode; its pushType
            // extra is the constant MI, not the pushType argument.
            final Intent intent2 = new Intent();
            intent2.setAction("io.rong.push.intent.THIRD_PARTY_PUSH_STATE");
            intent2.putExtra("pushType", "MI");
            intent2.putExtra("action", "register");
            intent2.putExtra("resultCode", resultCode);
            context.sendBroadcast(intent2);
        }
    }
    
    @Override
    public void exitService() {
        final ImServiceMgr instance = ImServiceMgr.getInstance();
        // Disconnects only a ready client, but sets state to 0 in every case.
        if (instance.isReady()) {
            instance.client.disconnect();
        }
        instance.state = 0;
    }
    
    @Override
    public void setIMShowNotificationInBackgroud(final boolean enabled) {
        ImServiceMgr.getInstance().enabled = enabled;
    }
    
    @Override
    public boolean checkIMServiceValid(final Activity activity) {
        if (!UserServiceProxy.isLogin()) {
            ToastUtils.show(activity, R.string.xiaoying_str_studio_account_register_tip, 1);
            LoginRouter.startSettingBindAccountActivity(activity);
            return false;
        }
        // When the service is not ready, setup is started and false is returned, so the caller has
        // to try again once it is ready.
        if (!ImServiceMgr.getInstance().isReady()) {
            IMRouter.initIMService(activity);
            return false;
        }
        return true;
    }
    
    @Override
    public void enableReceiveNotification(final boolean enable) {
        // Changes only the client mode; neither ImServiceMgr.enabled nor the stored preference is
        // updated.
        ImClientHelper.setNotificationMode(enable ? 3 : 0);
    }
}
