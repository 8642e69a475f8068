/*
 * Keeps the logged-in user per product id and runs login, token refresh and logout as one lazily
 * built singleton. Each product id gets its own UserInfoStore in a concurrent map, and a null
 * product id uses a separate default store. login calls the login API, then on success fetches the
 * profile with the returned uid and token, merges both into one UserInfo, saves it and reports on
 * the main thread. refreshToken re-authenticates a stored user and clears it on either of two
 * kick-out codes. init3 must run before any store is built, since stores take the Context it
 * saves.
 */
package com.selvanex.mobile.platform.ucenter;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.mobile.platform.ucenter.api.LoginRequestParams;
import com.selvanex.mobile.platform.ucenter.api.UCenterRequests;
import com.selvanex.mobile.platform.ucenter.api.model.LoginResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserInfoResponse;
import com.selvanex.mobile.platform.ucenter.model.SwitchZoneEx;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import unnamed.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApiException2;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

class UserCenterManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserCenterManager instance;
    /**
     * Set only by init3, and every store created afterwards is built with it.
     */
    private Context context;
    /**
     * Store used for calls with a null product id, created on first use.
     */
    private UserInfoStore defaultStore;
    /**
     * Holds one store per product id, shared by login, isLoggedIn, getUserInfo and refreshToken;
     * logout and clearUser remove the entry.
     */
    private final Map<String, UserInfoStore> storesByProduct = new ConcurrentHashMap<>();
    /**
     * Receives state 1 after a successful login, while refreshToken reports to the listener passed
     * to it instead.
     */
    private UserStateListener stateListener;

    private UserCenterManager() {
    }

    private UserInfoStore getDefaultStore() {
        if (defaultStore == null) {
            defaultStore = new UserInfoStore(context);
        }
        return defaultStore;
    }

    /**
     * Any call with a new product id creates and caches a store, so even isLoggedIn on an unknown
     * id adds an entry. Later calls share that store's in-memory cache.
     */
    private UserInfoStore getStore(String productId) {
        UserInfoStore store = storesByProduct.get(productId);
        if (store == null) {
            store = new UserInfoStore(context, productId);
            storesByProduct.put(productId, store);
        }
        return store;
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    static UserCenterManager getInstance() {
        if (instance == null) {
            synchronized (UserCenterManager.class) {
                if (instance == null) {
                    instance = new UserCenterManager();
                }
            }
        }
        return instance;
    }

    void init3(Context context, UserStateListener userStateListener) {
        this.context = context;
        this.stateListener = userStateListener;
        Logger.d("UserCenter:", "init()");
        // A null product id checks the default store. When that store holds no user, the refresh
        // ends in its silent onError and the listener hears nothing.
        refreshToken(null, null, userStateListener);
    }

    void login(LoginRequestParams paramsBody, LoginListener loginCallBack, ZoneSwitchListener switchZone) {
        // A missing country code fails at once with local code -999, before any request is made or
        // any thread is switched.
        if (TextUtils.isEmpty(paramsBody.getCountryCode())) {
            loginCallBack.onFailure(-999, "LoginRequestParams need Country");
            return;
        }
        // Created outside the chain so the flatMap writes the login fields and doOnNext then adds
        // the profile fields to the same object before saving it.
        UserInfo userInfo = new UserInfo();
        final String productId = paramsBody.getProductId();
        // Both the request and the saving in doOnNext run on the IO scheduler, and only the final
        // Observer is moved to the main thread.
        UCenterRequests.login(productId, paramsBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<LoginResponse, ObservableSource<UserInfoResponse>>() {
                    @Override
                    public ObservableSource<UserInfoResponse> apply(LoginResponse loginResponse) throws Exception {
                        // 用户不在当前地区，需要切换
                        if (loginResponse.code == 10103007) {
                            // Sending the zone as an error skips doOnNext, so nothing is saved,
                            // and onError hands the zone to switchZone.
                            SwitchZoneEx error = new SwitchZoneEx();
                            error.zone = loginResponse.data.zone;
                            return Observable.error(error);
                        } else if (loginResponse.success && loginResponse.data != null) {
                            Logger.d("UserCenter:", "login success uid=" + loginResponse.data.uid);
                            userInfo.uid = loginResponse.data.uid;
                            userInfo.accountId = paramsBody.getAccountId();
                            userInfo.accountToken = paramsBody.getAccessToken();
                            userInfo.zoneCode = paramsBody.getZoneCode();
                            userInfo.zone = paramsBody.getZone();
                            userInfo.countryCode = paramsBody.getCountryCode();
                            userInfo.accountType = paramsBody.getSnsType().value;
                            userInfo.token = loginResponse.data.token;
                            // retry(3) re-subscribes only the profile request on error, up to four
                            // tries in all. If the last try still fails, the error goes to
                            // onError.
                            return UCenterRequests.getUserInfo(paramsBody.getDomain(), productId, loginResponse.data.uid, loginResponse.data.token).retry(3);
                        } else {
                            Logger.d("UserCenter:", "login failed code=" + loginResponse.code + " msg= " + loginResponse.message);
                            // A failed login becomes an unsuccessful UserInfoResponse so it
                            // reaches onNext, and the caller gets the server's code and message
                            // through onFailure rather than onError.
                            UserInfoResponse userInfoResponse = new UserInfoResponse();
                            userInfoResponse.success = false;
                            userInfoResponse.code = loginResponse.code;
                            userInfoResponse.message = loginResponse.message;
                            return Observable.just(userInfoResponse);
                        }
                    }
                })
                .doOnNext(new Consumer<UserInfoResponse>() {
                    @Override
                    public void accept(UserInfoResponse userInfoResponse) throws Exception {
                        // Only a successful profile response is saved. A login that passed but
                        // whose profile came back unsuccessful stores nothing and reports
                        // onFailure.
                        if (userInfoResponse.success) {
                            fillUserInfo(userInfoResponse.data, userInfo);
                            Logger.d("UserCenter:", "get user info success ,userInfo save uid=" + userInfo.uid);
                            // The store is chosen the same way as in isLoggedIn and getUserInfo,
                            // so a null product id lands in the default store they read.
                            if (productId != null) {
                                getStore(productId).save(userInfo);
                            } else {
                                getDefaultStore().save(userInfo);
                            }
                        } else {
                            Logger.d("UserCenter:", "get user info failed code=" + userInfoResponse.code + " msg= " + userInfoResponse.message);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        // On success the login callback runs before the state listener, and on
                        // failure only the login callback is told.
                        if (userInfoResponse.success) {
                            if (loginCallBack != null) {
                                loginCallBack.onSuccess();
                            }
                            if (stateListener != null) {
                                // 1: 登录成功
                                stateListener.onStateChanged(1);
                            }
                        } else {
                            if (loginCallBack != null) {
                                loginCallBack.onFailure(userInfoResponse.code, userInfoResponse.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // There are three error kinds. A zone switch goes to switchZone, or
                        // becomes -999 if none was given; an ApiException2 keeps its own code and
                        // message; anything else is -999 with the exception's message.
                        if (e instanceof SwitchZoneEx) {
                            if (switchZone != null) {
                                switchZone.onZoneSwitch(((SwitchZoneEx) e).zone);
                            } else {
                                if (loginCallBack != null) {
                                    loginCallBack.onFailure(-999, "The user is not in the current zone");
                                }
                            }
                        } else if (e instanceof ApiException2) {
                            ApiException2 apiException = (ApiException2) e;
                            Logger.e("AIVideoHttpCore", "HttpException code=" + apiException.code + ",msg=" + apiException.message, e);
                            if (loginCallBack != null) {
                                loginCallBack.onFailure(apiException.code, apiException.message);
                            }
                        } else {
                            Logger.e("AIVideoHttpCore", "LoginResponse=", e);
                            if (loginCallBack != null) {
                                loginCallBack.onFailure(-999, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Re-authenticates only when isLoggedIn holds for productId, sending the stored uid and token
     * together with the given token through loginWithToken.
     */
    void refreshToken(final String productId, final String token, final UserStateListener listener) {
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<LoginResponse>>() {
                    @Override
                    public ObservableSource<LoginResponse> apply(Boolean aBoolean) throws Exception {
                        // isLoggedIn has just loaded and checked the user, so the two getUserInfo
                        // reads below return the cached object with a non-empty token.
                        if (isLoggedIn(productId)) {
                            long uid = getUserInfo(productId).uid;
                            String userToken = getUserInfo(productId).token;
                            return UCenterRequests.loginWithToken(productId, token, uid, userToken);
                        } else {
                            // This error ends in the empty onError below, so a refresh with no
                            // stored user reports nothing.
                            return Observable.error(new IllegalArgumentException("No Login User"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        // Success reports state 4, and codes 10101004 and 10103002 clear the
                        // stored user and report state 3. Any other unsuccessful code leaves the
                        // user stored and reports nothing.
                        if (response.success) {
                            if (listener != null) {
                                // 4: token 刷新成功
                                listener.onStateChanged(4);
                            }
                            Logger.d("UserCenter:", "AIVideoUserCenter TYPE_TOKEN_REFRESH_SUCCESS");
                        } else if (response.code == 10101004 || response.code == 10103002) {
                            // 账号被踢下线，清除本地登录信息
                            Logger.d("UserCenter:", "AIVideoUserCenter refreshToken TYPE_kICK_OUT");
                            clearUser(productId, listener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unchecked profile fields are copied even when null or empty. accountId, countryCode,
     * language, birthday and extendInfo are copied only when non-empty, keeping any value the
     * UserInfo already holds. For example, a login with country code "US" and a profile
     * countryCode of "" keeps "US".
     */
    private void fillUserInfo(UserInfoResponse.Data data, UserInfo userInfo) {
        userInfo.nickname = data.nickname;
        userInfo.unionId = data.unionId;
        userInfo.userUniqueId = data.userUniqueId;
        userInfo.platformUserId = data.platformUserId;
        userInfo.productId = data.productId;
        userInfo.avatarUrl = data.avatarUrl;
        userInfo.gender = data.gender;
        if (!TextUtils.isEmpty(data.accountId)) {
            userInfo.accountId = data.accountId;
        }
        userInfo.address = data.address;
        if (!TextUtils.isEmpty(data.countryCode)) {
            userInfo.countryCode = data.countryCode;
        }
        if (!TextUtils.isEmpty(data.language)) {
            userInfo.language = data.language;
        }
        if (!TextUtils.isEmpty(data.birthday)) {
            userInfo.birthday = data.birthday;
        }
        if (!TextUtils.isEmpty(data.extendInfo)) {
            userInfo.extendInfo = data.extendInfo;
        }

        // A null bind list leaves mSnsBindList untouched. Otherwise entries are keyed by
        // String.valueOf(accountType), so a second entry with account type 2 replaces the first
        // under key "2", and entries with an empty snsId are skipped.
        if (data.mSnsBindResponseList != null) {
            if (userInfo.mSnsBindList == null) {
                userInfo.mSnsBindList = new HashMap<>();
            }
            for (UserInfoResponse.SnsBindResponse response : data.mSnsBindResponseList) {
                if (!TextUtils.isEmpty(response.snsId)) {
                    UserInfo.SnsBindInfo info = new UserInfo.SnsBindInfo();
                    info.snsId = response.snsId;
                    info.accountType = response.accountType;
                    info.accessToken = response.accessToken;
                    info.refreshToken = response.refreshToken;
                    userInfo.mSnsBindList.put(String.valueOf(response.accountType), info);
                }
            }
        }
    }

    /**
     * A null product id empties the default store but keeps the object. For a product id the store
     * is emptied and dropped from the map, so the next call builds a fresh one. No state listener
     * is told.
     */
    void logout(String productId) {
        if (productId == null) {
            getDefaultStore().clear();
        } else {
            UserInfoStore store = storesByProduct.get(productId);
            if (store != null) {
                store.clear();
            }
            storesByProduct.remove(productId);
        }
    }

    /**
     * Clears exactly as logout does, then reports state 3 to the listener given to refreshToken.
     */
    private void clearUser(String productId, UserStateListener listener) {
        if (productId == null) {
            getDefaultStore().clear();
        } else {
            UserInfoStore store = storesByProduct.get(productId);
            if (store != null) {
                store.clear();
            }
            storesByProduct.remove(productId);
        }
        if (listener != null) {
            // 3: 已下线
            listener.onStateChanged(3);
        }
    }

    /**
     * Logged in means a stored user with a uid other than 0 and a non-empty token. For a product
     * id this goes through getStore and so creates the store if needed.
     */
    boolean isLoggedIn(String productId) {
        if (productId == null) {
            return getDefaultStore().getUserInfo() != null
                    && getDefaultStore().getUserInfo().uid != 0
                    && !TextUtils.isEmpty(getDefaultStore().getUserInfo().token);
        } else {
            UserInfoStore store = getStore(productId);
            return store.getUserInfo() != null
                    && store.getUserInfo().uid != 0
                    && !TextUtils.isEmpty(store.getUserInfo().token);
        }
    }

    /**
     * Returns null when nothing is stored for that product id or in the default store.
     */
    UserInfo getUserInfo(String productId) {
        if (productId == null) {
            return getDefaultStore().getUserInfo();
        } else {
            return getStore(productId).getUserInfo();
        }
    }
}
