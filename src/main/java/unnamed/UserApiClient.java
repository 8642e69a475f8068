package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.community.user.api.model.RecommendUserResult;
import com.selvanex.teldedex.community.user.api.model.UserMasterInfoResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserApiClient {

    /**
     * An empty "u" domain yields an error whose message is the base URL, and no request is made.
     */
    public static Observable4<UserApi> getUserApi() {
        String userApiDomain = AppConfig2.getInstance().get("u");
        if (TextUtils.isEmpty(userApiDomain)) {
            return Observable4.error(new Throwable(ApiClientProvider.baseUrl));
        }

        // A new UserApi is created from the client on every call.
        return ApiClientProvider.getClientObservable(userApiDomain)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        RetrofitClient retrofitClient = (RetrofitClient) o;
                        return retrofitClient.create(UserApi.class);
                    }
                });
    }

    /**
     * Signs userID as "a" against "uc", the same path as getUserInfo.
     */
    public static Observable4<UserInfoResponse> getUserInfo(String userID) {
        return getUserApi()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", userID);
                        SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") + "uc"),
                                (Object) paramsMap);
                        return userApi.getUserInfo();
                    }
                });
    }

    /**
     * Parameters "a", "b" and "c" are the page index, page size and page time, signed against
     * "ud".
     */
    public static Observable4<RecommendUserResult> getRecommendUsers(String pageIndex, int pageSize, int pageTime) {
        return getUserApi()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", pageIndex);
                        paramsMap.put("b", pageSize + "");
                        paramsMap.put("c", pageTime + "");
                        SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") +
                                        "ud"), (Object) paramsMap);
                        return userApi.getRecommendUsers();
                    }
                });
    }

    /**
     * Fire-and-forget update. On success the setting is cached locally, for example under
     * "UserSetting_42_push" for uid 42 and option "push".
     */
    public static void updateUserSetting(final String option, final String setting) {
        // Both schedulers are IO, so the success callback writes the store off the main thread.
        getUserApi()
                .subscribeOn(IoScheduler.get())
                .observeOn(IoScheduler.get())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", option);
                        paramsMap.put("b", setting);
                        SignedRequestFactory.buildSignedRequest(
                                UrlUtils.of(AppConfig2.getInstance().get("u") +
                                        "ue"), (Object) paramsMap);
                        return userApi.updateUserSetting();
                    }
                })
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable2 disposable2) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            String uid = UserServiceProxy.getUserId();
                            // Without a logged-in user id nothing is cached.
                            if (TextUtils.isEmpty(uid)) {
                                return;
                            }
                            String dataKey = "UserSetting_" + uid + "_" + option;
                            KeyValueStore.putString(
                                    AppContextProvider.getAppContext(),
                                    dataKey, setting);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Signs pstart as "a" and pend as "b" against "uf".
     */
    public static Observable4<JsonParams> getUserRelation(String pstart, String pend) {
        return getUserApi()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", pstart);
                        paramsMap.put("b", pend);
                        SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") + "uf"),
                                (Object) paramsMap);
                        return userApi.getUserRelation();
                    }
                });
    }

    /**
     * With pageIndex fixed at -1, "a" is never sent. Only "b" and "c" are signed against "uu".
     */
    public static Observable4<List<UserMasterInfoResult>> getMasterInfoList(String pageSize, String appVer) {
        // 页码当前不传
        final int pageIndex = -1;
        return getUserApi()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        HashMap<String, String> paramsMap = new HashMap<>();
                        if (pageIndex >= 0) {
                            paramsMap.put("a", "" + pageIndex);
                        }
                        paramsMap.put("b", pageSize);
                        paramsMap.put("c", appVer);
                        SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") +
                                        "uu"), (Object) paramsMap);
                        return userApi.getMasterInfoList();
                    }
                });
    }
}
