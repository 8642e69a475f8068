/*
 * Hosts one login request inside an Activity and turns its outcome into a single LoginResultEvent
 * on the EventBus. startSnsLogin launches phone verification or third-party auth. The auth
 * callbacks and the login-service callbacks registered in onAttach funnel into
 * dispatchLoginCallback or the handleLogin methods, which check snsType or requestId so that other
 * requests are ignored. After auth succeeds, the returned bundle goes to SnsServerLoginManager; in
 * logoutFlow it is kept until the logout callback arrives. Events carry result 0 for success, 1
 * for failure and 2 for cancel.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.LoginListenerWrapper;
import com.selvanex.teldedex.router.user.SnsAuthListener;
import com.selvanex.teldedex.router.user.UserRouter;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public final class LoginFragment extends Fragment implements SnsAuthListener {
    public Context attachedContext;
    public String phoneNumber;
    /**
     * Shown from auth completion until a result is dispatched; dismissProgress clears it.
     */
    protected ProgressDialog progressDialog;
    public boolean loginPending;
    /**
     * The auth bundle from onAuthComplete, kept so that a later logout callback can start the
     * server login with it.
     */
    private Bundle loginResultBundle;
    public String pageSource;
    /**
     * Callbacks whose id differs from requestId are dropped in dispatchLoginCallback.
     */
    public long requestId = -1;
    /**
     * -1 means no session, and SnsServerLoginManager is then built without a session id.
     */
    public long sessionId = -1;
    public int snsType = -1;
    public boolean attached = false;
    /**
     * When set, onAttach starts the login itself, but only if startSnsLogin has not already run.
     */
    public boolean autoStart = false;
    private boolean started = false;
    /**
     * When set, a successful auth first logs the current user out, and the server login waits for
     * the logout callback.
     */
    public boolean logoutFlow = false;
    public boolean inChina;

    public final void startSnsLogin() {
        if (getActivity() == null) {
            return;
        }
        // Set before branching, so a later onAttach with autoStart will not start a second login.
        this.started = true;
        // Type 48 opens phone verification and prefills the stored number when one is present.
        if (this.snsType == 48) {
            HashMap hashMap = new HashMap();
            hashMap.put("From", "手机号登录");
            getActivity();
            if (TextUtils.isEmpty(this.phoneNumber)) {
                UserRouter.launchPhoneVerifyActivity(getActivity(), 1, 2, this.requestId, this.sessionId);
                return;
            } else {
                UserRouter.launchPhoneVerifyActivity(getActivity(), 1, 2, this.requestId, this.sessionId, this.phoneNumber);
                return;
            }
        }
        // Any type other than 48 and 3 goes through SnsLoginManager with this fragment as the auth
        // listener; a NullPointerException there is printed and the login does not start.
        if (this.snsType != 3) {
            try {
                SnsLoginManager.getInstance().startAuth(getActivity(), new SnsAuthTransData.Builder().snsType(this.snsType).snsAuthListener(this));
                return;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
        }
        // Type 3 opens phone verification without a prefilled number.
        UserRouter.launchPhoneVerifyActivity(getActivity(), 1, 2, this.requestId, this.sessionId);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to SnsLoginManager with the current snsType, but dropped once the
        // Activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SnsLoginManager.getInstance();
        SnsLoginManager.onActivityResult(getActivity(), this.snsType, requestCode, resultCode, data);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.attached = true;
        try {
            // All four login-service callbacks route to dispatchLoginCallback, which sorts them by
            // Intent action; any exception during registration is swallowed.
            LoginListenerWrapper.with(this).setOnLoginSuccessListener(new LoginListenerWrapper.OnLoginSuccessListener() {
                @Override
                public final void onLoginSuccess(Intent intent, long id) {
                    LoginFragment.this.dispatchLoginCallback(intent, id);
                }
            }).setOnLoginFailedListener(new LoginListenerWrapper.OnLoginFailedListener() {
                @Override
                public final void onLoginCancel(Intent intent, long id) {
                    LoginFragment.this.dispatchLoginCallback(intent, id);
                }

                @Override
                public final void onLoginFailed(Intent intent, long id) {
                    LoginFragment.this.dispatchLoginCallback(intent, id);
                }
            }).setOnLogoutSuccessListener(new LoginListenerWrapper.OnLogoutCallbackListener() {
                @Override
                public final void onLogoutSuccess(Intent intent, long id) {
                    LoginFragment.this.dispatchLoginCallback(intent, id);
                }
            });
        } catch (Exception e) {
        }
        if (!this.autoStart || this.started) {
            return;
        }
        startSnsLogin();
    }

    private void reportRegionInfo() {
        if (getSafeContext() == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("zone", AppStateModel.getInstance().getZoneCode());
        hashMap.put("country", AppStateModel.getInstance().getCountryCode());
        getSafeContext();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public final void onAuthCancel(int type) {
        String name;
        // Callbacks for another login type are ignored, as in onAuthComplete and onAuthFail.
        if (type != this.snsType) {
            return;
        }
        // Maps the type to the provider name used for cancel tracking; unknown types are tracked
        // with an empty name.
        if (type == 1) {
            name = "weibo";
        } else if (type == 10) {
            name = "qq";
        } else if (type == 7) {
            name = "wechat";
        } else if (type == 28) {
            name = "facebook";
        } else if (type == 25) {
            name = "google";
        } else if (type == 3) {
            name = "phone";
        } else if (type == 38) {
            name = "line";
        } else if (type == 29) {
            name = "twitter";
        } else {
            name = type == 31 ? "instagram" : "";
        }
        if (getSafeContext() != null) {
            LoginTracker.trackCancel(name);
        }
        handleLoginCancel();
    }

    @Override
    public final void onAuthComplete(int type, Bundle bundle) {
        if (type != this.snsType) {
            return;
        }
        // A dialog still showing from an earlier completion is dismissed before a new one replaces
        // the reference.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        try {
            this.progressDialog = new ProgressDialog(getActivity(), com.selvanex.teldedex.biz.user.R.style.MyAlertDialogStyle);
            // Feature 1 is Window.FEATURE_NO_TITLE, which is requested before show and
            // setContentView.
            this.progressDialog.requestWindowFeature(1);
            this.progressDialog.show();
            this.progressDialog.setContentView(R.layout.xiaoying_com_simple_dialogue_content);
            this.progressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
        // Stored before the branch, so the logout path in dispatchLoginCallback can reuse it.
        this.loginResultBundle = bundle;
        if (!this.logoutFlow) {
            SnsServerLoginManager snsLoginManager2 = null;
            reportRegionInfo();
            // Without any context the server login is skipped, the dialog stays open and no result
            // event is posted.
            if (getSafeContext() == null) {
                return;
            }
            // A sessionId of -1 picks the constructor without a session.
            if (this.sessionId == -1) {
                snsLoginManager2 = new SnsServerLoginManager(getSafeContext(), this.requestId);
            } else {
                snsLoginManager2 = new SnsServerLoginManager(getSafeContext(), this.requestId, this.sessionId);
            }
            snsLoginManager2.startServerLogin(this.loginResultBundle, this.snsType, null);
            return;
        }
        // In logoutFlow the server login waits: logout success comes back as
        // action_logout_success, which then starts it with the stored bundle.
        IUserService iUserService = BizServiceManager.getService(IUserService.class);
        if (iUserService == null) {
            return;
        }
        iUserService.logout(AppContextProvider.getAppContext(), this.requestId);
    }

    @Override
    public final void onAuthFail(int type, int errorCode, String errorMsg) {
        if (type != this.snsType) {
            return;
        }
        // The type extra marks the failure as coming from the auth step, so handleLoginFailed
        // tracks it as sns fail instead of server fail.
        Intent intent = new Intent();
        intent.putExtra("extra_login_cb_error_code", errorCode);
        intent.putExtra("type", type);
        intent.putExtra("extra_login_cb_error_msg", errorMsg);
        handleLoginFailed(intent);
    }

    private void handleLoginFailed(Intent intent) {
        Bundle bundle;
        // -999 is the default code when the intent is null or lacks the error-code extra.
        int errorCode = -999;
        dismissProgress();
        if (intent != null) {
            errorCode = intent.getIntExtra("extra_login_cb_error_code", -999);
        }
        String errorMsg = "";
        String auid = intent == null ? "" : intent.getStringExtra("auid");
        // Codes 105 and 203 show the freeze dialog through IFreezeService and return without
        // posting a result event.
        if (errorCode == 105 || errorCode == 203) {
            if (getActivity() == null) {
                return;
            }
            IFreezeService iFreezeService = BizServiceManager.getService(IFreezeService.class);
            if (iFreezeService == null) {
                return;
            }
            iFreezeService.showFreezeDialog(getActivity(), auid, errorCode);
            return;
        }
        // Without a context nothing is tracked and the event carries an empty bundle; otherwise
        // the bundle holds errorMsg.
        Bundle bundle2 = new Bundle();
        if (getSafeContext() == null) {
            bundle = bundle2;
        } else {
            getSafeContext();
            LoginTracker.trackLoginResult(false, false, this.pageSource, this.snsType);
            if (intent != null) {
                errorMsg = intent.getStringExtra("extra_login_cb_error_msg");
            }
            // For code 401 and message denied, detail becomes errCode=401 errMsg=denied; an empty
            // message leaves just errCode=401.
            String detail = "errCode=" + errorCode;
            if (!TextUtils.isEmpty(errorMsg)) {
                detail = detail + " errMsg=" + errorMsg;
            }
            int type = intent == null ? -1 : intent.getIntExtra("type", -1);
            getSafeContext();
            // Intents from onAuthFail carry a type extra and are labelled sns fail; login-service
            // intents without it are labelled server fail.
            LoginTracker.trackLoginFailure((intent == null || type != -1) ? "sns fail" : "server fail", errorCode, detail, this.pageSource, this.snsType);
            com.selvanex.mobile.core.monitor.user.login.LoginMonitor.onLoginFailed(errorCode, detail);
            // Error handling prefers the Activity and falls back to the stored context or the
            // application context.
            SnsLoginErrorHandler.handleLoginError(getActivity() != null ? getActivity() : getSafeContext(), this.snsType, errorCode, errorMsg, auid);
            bundle = bundle2;
            bundle.putString("errorMsg", errorMsg);
        }
        // Result 1 marks a failure for listeners that match on requestId and sessionId.
        EventBus.getDefault().post(new LoginResultEvent(this.requestId, this.sessionId, 1, false, bundle));
    }

    private void dismissProgress() {
        try {
            if (this.progressDialog != null) {
                // Exceptions from dismiss are swallowed, and the field is cleared so that repeated
                // calls do nothing.
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    private Context getSafeContext() {
        // Prefers the explicitly set context, then the application context of the current host,
        // and returns null when neither exists, e.g. after detach with no attachedContext.
        if (this.attachedContext != null) {
            return this.attachedContext;
        }
        if (getContext() != null) {
            return getContext().getApplicationContext();
        }
        return null;
    }

    private void handleLoginCancel() {
        // Monitoring and tracking need a context, but the dialog is dismissed and result 2 is
        // posted either way.
        if (getSafeContext() != null) {
            com.selvanex.mobile.core.monitor.user.login.LoginMonitor.onLoginCancel();
            getSafeContext();
            LoginTracker.trackLoginResult(false, true, this.pageSource, this.snsType);
        }
        dismissProgress();
        EventBus.getDefault().post(new LoginResultEvent(this.requestId, this.sessionId, 2, false, null));
    }

    protected final void dispatchLoginCallback(Intent intent, long id) {
        // Null intents and callbacks whose id differs from requestId are ignored.
        if (intent == null || this.requestId != id) {
            return;
        }
        if ("action_login_cb_cancel".equals(intent.getAction())) {
            handleLoginCancel();
        } else if ("action_login_cb_failed".equals(intent.getAction())) {
            handleLoginFailed(intent);
        } else if ("action_login_cb_success".equals(intent.getAction())) {
            // arg1 and the success bundle are forwarded unchanged in the result-0 event.
            boolean booleanExtra = intent.getBooleanExtra("extra_login_cb_success_arg1", false);
            Bundle bundleExtra = intent.getBundleExtra("extra_login_cb_success_bundle");
            if (getSafeContext() != null) {
                ToastUtils.show(getSafeContext(), com.selvanex.teldedex.biz.user.R.string.xiaoying_str_com_msg_register_sucess, 0);
                getSafeContext();
                LoginTracker.trackLoginResult(true, false, this.pageSource, this.snsType);
                com.selvanex.mobile.core.monitor.user.login.LoginMonitor.onLoginSuccess();
            }
            dismissProgress();
            EventBus.getDefault().post(new LoginResultEvent(this.requestId, this.sessionId, 0, booleanExtra, bundleExtra));
        } else if ("action_logout_success".equals(intent.getAction())) {
            // With no stored auth bundle there is nothing to log in with, so the dialog is closed
            // and no event is posted.
            if (this.loginResultBundle == null) {
                dismissProgress();
                return;
            }
            // Starts the server login the same way onAuthComplete does, now that logout has
            // finished.
            reportRegionInfo();
            if (getSafeContext() == null) {
                return;
            }
            SnsServerLoginManager snsLoginManager2;
            if (this.sessionId == -1) {
                snsLoginManager2 = new SnsServerLoginManager(getSafeContext(), this.requestId);
            } else {
                snsLoginManager2 = new SnsServerLoginManager(getSafeContext(), this.requestId, this.sessionId);
            }
            snsLoginManager2.startServerLogin(this.loginResultBundle, this.snsType, null);
        }
    }
}
