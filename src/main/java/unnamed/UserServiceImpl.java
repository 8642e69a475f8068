/*
 * Serves the user module's service interface. The logged-in user is kept in the LoginUserStore
 * singleton, loaded from shared preferences in init and rewritten by the save methods and the
 * account-info refresh. Bind-phone checks read AccountBindStore first and fall back to the
 * network, saving only fresh lists; account-status checks use AccountStateCache. Social login goes
 * through a LoginFragment added without a view to the host's FragmentManager.
 * registerSnsLoginListener must run before startSnsLogin or handleSnsLoginActivityResult can find
 * it. The remaining methods forward single requests to UserInfoRepository.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.biz.user.api.model.AccountBindInfo;
import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.community.ICommunityAPI;
import com.selvanex.teldedex.router.user.IUserInfoModifyListener;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LastLoginModel;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.router.user.model.PrivilegeGoods;
import com.selvanex.teldedex.router.user.model.UserGradeInfoResult;
import com.selvanex.teldedex.router.user.model.UserGradeUpInfo;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UserServiceImpl implements IUserService {

    /**
     * The context given to init, used later for the last-login lookup.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        // The module flag and the context field are set before the null check, so they keep these
        // values even when init then throws.
        UserRouter.MODULE_ENABLE = true;
        LoginUserStore store = LoginUserStore.getInstance();
        if (context == null) {
            throw new IllegalStateException("Application is Null");
        }
        // The store's prefs, initialized flag and userInfo are filled while holding the
        // LoginUserStore class lock.
        synchronized (LoginUserStore.class) {
            // Mode 0 is Context.MODE_PRIVATE.
            store.prefs = context.getSharedPreferences(store.prefsName, 0);
            store.initialized = store.prefs.getBoolean(store.initKey, false);
            // The empty default means a first run skips parsing and leaves userInfo as it was.
            String userInfoJson = store.prefs.getString(store.userKey, "");
            if (!TextUtils.isEmpty(userInfoJson)) {
                try {
                    store.userInfo = new Gson().fromJson(userInfoJson, LoginUserInfo.class);
                    if (store.userInfo == null) {
                        // A parse that yields null ends init here; any parse exception is caught
                        // below and ignored.
                        return;
                    }
                    // a stored user without auid or token is dropped
                    if (TextUtils.isEmpty(store.userInfo.auid) || TextUtils.isEmpty(store.userInfo.token)) {
                        store.clearLoginUserInfo();
                    }
                } catch (Exception e) {}
            }
        }
    }

    // region 获取和更新用户信息相关

    @Override
    public LoginUserInfo getUserInfo() {
        // Returns the store's own field, so a caller's edits to the object are seen by every other
        // reader before anything is saved.
        return LoginUserStore.getInstance().userInfo;
    }

    @Override
    public void saveUserInfo(LoginUserInfo userInfo) {
        // Null is ignored rather than clearing the store; clearUserInfo does the clearing.
        if (userInfo == null) return;
        LoginUserStore.getInstance().saveLoginUserInfo(userInfo);
    }

    @Override
    public void saveUserInfo(UserInfoResponse response) {
        if (response == null) return;
        // Only profile fields are overwritten, so token, auid and expiry keep their values.
        // Nothing happens when no user is logged in.
        LoginUserInfo loginUserInfo = LoginUserStore.getInstance().userInfo;
        if (LoginUserStore.getInstance().isLoggedIn() && loginUserInfo != null) {
            loginUserInfo.nickname = response.nickName;
            loginUserInfo.avatarUrl = response.avatarUrl;
            loginUserInfo.level = response.level;
            loginUserInfo.fans = response.fans;
            loginUserInfo.follows = response.follows;
            loginUserInfo.location = response.location;
            loginUserInfo.description = response.description;
            loginUserInfo.background = response.background;
            loginUserInfo.mSnsInfosStr = response.mSnsInfosStr;
            loginUserInfo.publicVideoCount = response.publicVideoCount;
            loginUserInfo.grade = response.grade;
            loginUserInfo.totalLikeCount = response.totalLikeCount;
            loginUserInfo.gradeIconUrl = response.gradeIconUrl;
            loginUserInfo.numberId = response.numberId;
            loginUserInfo.privacyFlag = response.privacy;

            String genderStr = response.gender;
            // "1" maps to 1, "0" to 0, and anything else, null included, to 2.
            loginUserInfo.gender = "1".equals(genderStr) ? 1 : ("0".equals(genderStr) ? 0 : 2);

            loginUserInfo.isAdmin = IntParser.parseInt(response.admin, 0);
            loginUserInfo.uniqueFlag = response.unique;

            loginUserInfo.verifiedInfoJson = response.verifiedInfoJson;
            // Flags are set only from the string "1". Malformed JSON keeps the raw
            // verifiedInfoJson but leaves the derived flags as they were, because the parse fails
            // before any of them is set.
            if (!TextUtils.isEmpty(loginUserInfo.verifiedInfoJson)) {
                try {
                    JSONObject verifiedInfoJson = new JSONObject(loginUserInfo.verifiedInfoJson);
                    String verifiedStr = verifiedInfoJson.optString("authentication");
                    loginUserInfo.isExcellentCreator = "1".equals(verifiedInfoJson.optString("excellentCreator"));
                    loginUserInfo.isVerified = "1".equals(verifiedStr);
                    loginUserInfo.verifiedDesc = verifiedInfoJson.optString("authenticationOrg", "");
                    loginUserInfo.strSinaWeiboLinkApp = verifiedInfoJson.optString("sinaAuthenticationApp", "");
                    loginUserInfo.strSinaWeiboLinkWeb = verifiedInfoJson.optString("sinaAuthenticationWeb", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // snsMapStr, not mSnsInfosStr, feeds mSnsInfoMap. Gson builds a raw HashMap, and a
            // parse failure keeps the previous map.
            String mSnsInfosStr = response.snsMapStr;
            if(!TextUtils.isEmpty(mSnsInfosStr)) {
                try {
                    Gson gson = new Gson();
                    HashMap mSnsInfoMap = gson.fromJson(mSnsInfosStr, HashMap.class);
                    loginUserInfo.mSnsInfoMap = mSnsInfoMap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // One save writes all the copied fields at once.
            LoginUserStore.getInstance().saveLoginUserInfo(loginUserInfo);
        }
    }

    @Override
    public void updateUserSnsInfo(int snsType, String snsUid, String snsAccessToken, final IUserInfoModifyListener listener) {
        UserInfoUpdater.updateSnsInfo(snsType, snsUid, snsAccessToken, listener);
    }

    @Override
    public boolean checkAccountInvalid(String auid, boolean showToast) {
        // Reads only the cached state, so an auid that was never fetched gives null and counts as
        // valid.
        AccountState accountState = AccountStateCache.getInstance().accountStates.get(auid);
        // Statuses 1 and 3 count as invalid, the same pair that isDelAccount tests.
        boolean isAccountInvalid = accountState != null && ((accountState.status == 3) || (accountState.status == 1));
        if(isAccountInvalid && showToast) {
            ToastUtils.show(AppContextProvider.getContext(), "此账号已冻结", 0);
        }
        return isAccountInvalid;
    }

    @Override
    public void clearUserInfo() {
        LoginUserStore.getInstance().clearLoginUserInfo();
    }

    @Override
    public LastLoginModel getLastLoginUserModel() {
        return LastLoginManager.getInstance().getLastLogin(context);
    }

    @Override
    public void saveLoginState(LastLoginModel model) {
        LastLoginManager.getInstance().saveLastLogin(model);
    }

    // endregion

    // region 账号绑定相关

    @Override
    public String getAccountBindPhone(String auid) {
        // Returns the bindId of the first entry with bindType 2, or "" when the list is null,
        // empty or has no such entry.
        final List<AccountBindInfo> list = AccountBindStore.getBindInfoList(auid);
        String bindPhone = "";
        if (list != null && !list.isEmpty()) {
            for (AccountBindInfo a : list) {
                if (a.bindType == 2) {
                    bindPhone = a.bindId;
                    break;
                }
            }
        }
        return bindPhone;
    }

    @Override
    public Observable<Boolean> checkUserBindPhone(final boolean forceRefresh) {
        // Starting from Single.just(true) moves the cache read into flatMap. It therefore runs at
        // each subscription, not when the method is called.
        return Single.just(true).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                List<AccountBindInfo> accountBindInfoList = null;
                if(!forceRefresh) {
                    // forceRefresh skips the cache, and a null cache result also falls through to
                    // the network request.
                    accountBindInfoList = AccountBindStore.getBindInfoList(CurrentUserAuid.getAuid());
                }
                if(accountBindInfoList == null) {
                    return AccountRepository.getBindList();
                } else {
                    // Cached lists are wrapped as a successful result with the marker message, so
                    // the map step can tell them apart from network replies.
                    CommonResponseResult<List<AccountBindInfo>> result = new CommonResponseResult<>();
                    result.data = accountBindInfoList;
                    result.status = true;
                    result.message = "locale"; // 代表本地缓存的数据
                    return Single.just(result);
                }
            }
        }).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                CommonResponseResult<List<AccountBindInfo>> commonResult = (CommonResponseResult<List<AccountBindInfo>>) o;
                List<AccountBindInfo> list;
                // A failed result maps to false.
                if (!commonResult.status) {
                    return Boolean.FALSE;
                }

                list = commonResult.data;
                // A null or empty list gives false and is not saved. A list with bind types [1, 2]
                // gives true.
                if (list != null && !list.isEmpty()) {
                    boolean hasBindPhone = false;
                    for (AccountBindInfo bean : list) {
                        if (bean.bindType == 2) {
                            hasBindPhone = true;
                            break;
                        }
                    }

                    // 获取的不是本地数据，需要存储
                    if(!"locale".equals(commonResult.message)) {
                        AccountBindStore.saveBindInfoList(list, CurrentUserAuid.getAuid());
                    }

                    return hasBindPhone;
                }
                return Boolean.FALSE;
            }
        }).toObservable();
    }

    // endregion

    // region 商品权益相关

    @Override
    public Single<JsonObject> setPrivilegeAward(String needAward) {
        // Each of these four methods returns the repository's Single as is, without subscribing.
        return UserInfoRepository.getUserApi().request(new UserInfoRepository.PrivilegeAwardRequest(needAward));
    }

    @Override
    public Single<List<PrivilegeGoods>> getPrivilegeGoodsInfo(String goodsIds, String channel, String moduleName) {
        return UserInfoRepository.getUserApi().request(new UserInfoRepository.PrivilegeGoodsRequest(goodsIds, channel, moduleName));
    }

    @Override
    public Single<UserGradeInfoResult> getUserGradeInfo(String auid, String type) {
        return UserInfoRepository.getUserApi().request(new UserInfoRepository.UserGradeInfoRequest(auid, type));
    }

    @Override
    public Single<List<UserGradeUpInfo>> getUserGradeUpInfo(String auid, int type) {
        return UserInfoRepository.getUserApi().request(new UserInfoRepository.UserGradeUpInfoRequest(auid, type));
    }

    @Override
    public void refreshAccountInfo() {
        // 刷新用户信息
        LoginUserInfo loginUserInfo = getUserInfo();
        // A stored user with a non-empty auid is required; otherwise no request is sent and no
        // broadcast follows.
        if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.auid)) {
            String auid = loginUserInfo.auid;
            UserInfoRepository.getUserApi().request(new UserInfoRepository.AccountInfoRequest(auid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SingleObserver() {
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            Intent intent = new Intent();
                            intent.setAction("action_refresh_account_info_failed");
                            // Only ApiException2 has its error body attached, parsed and
                            // re-serialized into "extra_error_json_str". Other errors send the
                            // failure broadcast with no extra.
                            if (throwable instanceof ApiException2) {
                                ApiException2 apiException = (ApiException2) throwable;
                                ResponseBody errorBody = apiException.response.errorBody;
                                if (errorBody != null) {
                                    try {
                                        // ResponseBody.string() consumes the body, so it can be
                                        // read only this once.
                                        JsonObject content = new Gson().fromJson(errorBody.string(), JsonObject.class);
                                        String contentStr = new Gson().toJson(content);
                                        intent.putExtra("extra_error_json_str", contentStr);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            UserInfoResponse response = (UserInfoResponse) o;
                            // The reply is saved only if a user is still stored when it arrives,
                            // and it goes through UserServiceProxy.
                            if(getUserInfo() != null) {
                                UserServiceProxy.saveLoginUserInfo(response);
                            }
                            // Community data is stored only when ARouter resolves ICommunityAPI;
                            // the success broadcast is sent either way.
                            ICommunityAPI api = ARouter.getInstance().navigation(ICommunityAPI.class);
                            if(api != null) {
                                api.saveUserBusinessInfo(response.auid, response.businessJson);
                                api.saveUserVideoCreatorInfo(response.auid, response.videoCreatorInfo);
                                api.saveUserSvipInfo(response.auid, response.userSvipFlag);
                            }
                            Intent intent = new Intent();
                            intent.setAction("action_refresh_account_info_success");
                            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    // endregion

    // region 用户状态相关

    @Override
    public boolean isLogin() {
        return LoginUserStore.getInstance().isLoggedIn();
    }

    @Override
    public boolean needMove2VerifyPage(Activity activity, int verifyState, boolean isLock) {
        UserVerifyManager manager = UserVerifyManager.getInstance();
        // Redirects only in China, and only when the cached verify state is below both the
        // requested state and 2. Returning true tells the caller the verify screen was launched.
        if(AppStateModel.getInstance().isInChina() && manager.verifyState < verifyState && manager.verifyState < 2) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("From", "实名认证");
            UserRouter.launchPhoneVerifyActivity(activity, 3, 2, -1L, -1L);
            return true;
        }
        return false;
    }

    @Override
    public void logout(Context context, long requestId) {
        // A new controller is created for each call, carrying the caller's requestId.
        LogoutController controller = new LogoutController(context, requestId);
        controller.logout();
    }

    // endregion

    // region 社交登录相关
    @Override
    public void registerSnsLoginListener(FragmentActivity hostActivity) {
        LoginFragmentManager manager = LoginFragmentManager.getInstance();
        if(LoginFragmentManager.isActivityAlive(hostActivity)) {
            FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
            // Both the tag and the manager's map are checked because commit() is asynchronous.
            // findFragmentByTag misses a fragment until its commit runs, so the map entry stops a
            // second add in that window.
            if((LoginFragment) supportFragmentManager.findFragmentByTag("com.xiaoying.request.sns.login") == null
                    && manager.fragmentMap.get(supportFragmentManager) == null) {
                LoginFragment loginFragment = new LoginFragment();
                manager.fragmentMap.put(supportFragmentManager, loginFragment);
                supportFragmentManager.beginTransaction().add(loginFragment, "com.xiaoying.request.sns.login").commit();
                manager.handler.obtainMessage(2, supportFragmentManager).sendToTarget();
            }
        }
    }

    @Override
    public boolean startSnsLogin(FragmentActivity hostActivity, long requestId, long sessionId, int snsType, boolean isLogoutFlow, String pageSource, String phoneNumber) {
        LoginFragmentManager manager = LoginFragmentManager.getInstance();
        LoginFragment loginFragment = manager.findLoginFragment(hostActivity);
        // False means findLoginFragment returned no fragment, and nothing is stored in that case.
        if(loginFragment != null) {
            // initData
            loginFragment.attachedContext = hostActivity.getApplicationContext();
            loginFragment.inChina = AppStateModel.getInstance().isInChina();
            loginFragment.requestId = requestId;
            loginFragment.sessionId = sessionId;
            loginFragment.snsType = snsType;
            loginFragment.logoutFlow = isLogoutFlow;
            // A null or empty pageSource becomes "unknow".
            loginFragment.pageSource = TextUtils.isEmpty(pageSource) ? "unknow" : pageSource;
            loginFragment.phoneNumber = phoneNumber;

            loginFragment.autoStart = true;
            // When the fragment is not yet attached, only the fields and autoStart are set here;
            // no login is started in this method.
            if(loginFragment.attached) {
                loginFragment.startSnsLogin();
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void handleSnsLoginActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        LoginFragmentManager manager = LoginFragmentManager.getInstance();
        LoginFragment loginFragment = manager.findLoginFragment(activity);
        if(loginFragment != null) {
            // Results are dropped when no login fragment is found for the activity.
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isSnsSDKAndApkInstalled(Context context, int snsType) {
        return AppInstallChecker.isInstalled(context, snsType);
    }

    @Override
    public Single<Boolean> isDelAccount(final String auid) {
        // Unlike checkAccountInvalid, this fetches the state through fetchAccountState and maps
        // statuses 1 and 3 to true.
        return AccountStateCache.getInstance().fetchAccountState(auid)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        AccountState accountState = (AccountState) o;
                        return accountState.status == 1 || accountState.status == 3;
                    }
                });
    }
    // endregion
}
