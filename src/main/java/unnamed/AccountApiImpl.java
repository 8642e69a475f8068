/*
 * Implements the account API on top of the shared request object from AccountRepository.
 * refreshUserToken first sorts the stored login into a state. It then either logs the user out,
 * reports success without a network call, or sends a token-refresh request. A refreshed token is
 * written back into the stored LoginUserInfo before the lifecycle manager is told of success. The
 * remaining methods each wrap one request and, where shown, reduce the JSON reply to a Boolean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.router.user.BizUserLifeCycleManager;
import com.selvanex.teldedex.router.user.IAccountAPI;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginResponse;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AccountApiImpl implements IAccountAPI {

    @Override
    public void refreshUserToken(final boolean forceRefresh) {
        boolean loginOverflow = false;
        int refreshState;
        if (!UserServiceProxy.isLogin()) {
            refreshState = 0;
        } else {
            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            if(userInfo != null) {
                // The stored value is a millisecond timestamp written only in the state-1 branch
                // below. If it was last written on day 0 and the next check runs on day 16, the
                // user is logged out even with an unexpired token; a missing or non-digit value
                // skips this test.
                String lastCheckTimestampStr = PrefsManager.getInstance().getString(
                        "pref_key_last_token_check_timestamp", null);
                long now = System.currentTimeMillis();
                // the last token check is at least 15 days old
                if (!TextUtils.isEmpty(lastCheckTimestampStr) && TextUtils.isDigitsOnly(lastCheckTimestampStr)
                        && now - IntParser.parseLong(lastCheckTimestampStr) >= 15 * 24 * 60 * 60 * 1000) {
                    loginOverflow = true;
                }

                if(loginOverflow) {
                    refreshState = 2;
                } else if(now < userInfo.tokenExpireTime - 1 * 60 * 60 * 1000) {
                    PrefsManager.getInstance().putString("pref_key_last_token_check_timestamp",
                            "" + System.currentTimeMillis());
                    refreshState = 1;
                } else if(userInfo.snsInfo.snsType != 48) {
                    refreshState = 3;
                } else {
                    refreshState = 2;
                }
            } else {
                // Logged in but with no stored user info is handled like an expired session.
                refreshState = 2;
            }
        }

        Logger.log("refreshUserToken userTokenState : " + refreshState);
        
        if(refreshState == 2) {
            Logger.log("checkToken logout user");
            ToastUtils.show(AppContextProvider.getContext(), R.string.xiaoying_str_com_auto_logout, 0);
            // The current time serves as the request id for this logout.
            long requestId = System.currentTimeMillis();
            LogoutController controller = new LogoutController(AppContextProvider.getContext(), requestId);
            controller.logout();
        } else if(!forceRefresh && refreshState == 1) {
            BizUserLifeCycleManager.getInstance().performanceOnTokenRefreshSuccess();
        } else {
            // refresh
            LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
            // Any state that reaches the refresh branch without stored user info stops here
            // without sending a request.
            if(userInfo == null) return;

            String mc = ClickThrottle.getCode();
            int snsType = userInfo.snsInfo.snsType;
            String tokenKey = userInfo.snsInfo.snsUID;
            String authCode = userInfo.auid;
            String snsTypeStr = String.valueOf(snsType);
            String tokenVal = userInfo.snsInfo.snsAccessToken;
            String deviceToken = DeviceUserProxy.getDeviceToken();

            // The request is built from the stored social-login fields, the ClickThrottle code and
            // the device token, and its reply is handed on as a LoginResponse.
            AccountRepository.getAccountApi().request(new AccountRepository.TokenRefreshRequest(snsTypeStr, tokenKey, tokenVal, mc, authCode, deviceToken))
                    .map(new AccountRepository.TokenRefreshMapper())
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(new Consumer() {
                        @Override
                        public void accept(Object responseBean) throws Exception {
                            LoginResponse loginResponse = (LoginResponse) responseBean;
                            if (loginResponse == null || loginResponse.tokenBean == null || loginResponse.tokenBean.token == null) {
                                // Throwing turns the stream into an error, so onNext never runs
                                // and the empty onError ends it. The stored token is left
                                // unchanged.
                                throw Exceptions.propagate(new TokenRefreshException("User Token Refresh Failed"));
                            } else {
                                LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
                                userInfo.token = loginResponse.tokenBean.token;
                                // tokenExpireTime is treated as a count of seconds from now. A
                                // value of 7200 gives an absolute expiry of now + 7,200,000 ms,
                                // while validity keeps only the 7,200,000 ms span.
                                userInfo.tokenExpireTime = loginResponse.tokenBean.tokenExpireTime * 1000 + System.currentTimeMillis();
                                userInfo.validity = loginResponse.tokenBean.tokenExpireTime * 1000;
                                try {
                                    // If serialization throws, the previous permission string
                                    // stays in place.
                                    userInfo.communityPermission = new Gson().toJson(loginResponse.permissionList);
                                } catch (Exception e) {

                                }
                                // The user is saved on the io thread before the switch to the main
                                // thread, so the success callback runs only after the new token is
                                // stored.
                                UserServiceProxy.saveLoginUserInfo(userInfo);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object responseBean) {
                            Logger.log("User Token Refresh Success");
                            BizUserLifeCycleManager.getInstance().performanceOnTokenRefreshSuccess();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public Observable<JsonObject> bindOpenID(String type, String openId, String idToken) {
        return AccountRepository.getAccountApi().request(new AccountRepository.BindOpenIdRequest(type, openId, idToken)).toObservable();
    }

    @Override
    public Single<Boolean> updateUserPrivilege(String timeStamp) {
        return AccountRepository.getAccountApi().request(new AccountRepository.PrivilegeUpdateRequest(timeStamp))
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        JsonObject jsonParams = (JsonObject) o;
                        // A missing "success" field yields false instead of throwing.
                        return jsonParams.get("success") != null && jsonParams.get("success").getAsBoolean();
                    }
                });
    }

    @Override
    public Single<JsonObject> getFreezeReason(String auid) {
        return AccountRepository.getAccountApi().request(new AccountRepository.FreezeReasonRequest(auid));
    }

    @Override
    public Single<Boolean> changePrivacy() {
        return AccountRepository.getAccountApi().request(new AccountRepository.PrivacyRequest()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                JsonObject jsonParams = (JsonObject) o;
                // Only a "result" of exactly 1 counts as success; a missing field gives false.
                return jsonParams.has("result") && jsonParams.get("result").getAsInt() == 1;
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
