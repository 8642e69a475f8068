/*
 * Static entry points for the user service. getUserApi reads the base from config key "u", obtains
 * a Retrofit client for it and creates the UserApi proxy. Every other call chains off it with
 * flatMap, builds a parameter map keyed "a", "b", "c", signs it against the same base plus the
 * endpoint path, and returns the resulting Single. Most methods leave subscription and threading
 * to the caller. updateUserSetting subscribes by itself on the io scheduler and stores the saved
 * value locally on success. The nested classes are reusable flatMap steps for exposure reports and
 * interest-tag saves.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import com.selvanex.teldedex.community.user.api.model.RecommendUserResult;
import com.selvanex.teldedex.community.user.api.model.UserMasterInfoResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.Gson;
import com.selvanex.teldedex.community.user.api.model.ExposureUsersByTagRequestParam;

public final class UserApiClient {

    /**
     * With no base configured, returns an error Single carrying ApiClientProvider.baseUrl as its
     * message, so each chained call fails without making a request.
     */
    public static Single<UserApi> getUserApi() {
        String userApiDomain = AppConfig2.getInstance().get("u");
        if (TextUtils.isEmpty(userApiDomain)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }

        // Each client emitted for the base is turned into a UserApi proxy by Retrofit.
        return ApiClientProvider.getClientObservable(userApiDomain)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Retrofit retrofitClient = (Retrofit) o;
                        return retrofitClient.create(UserApi.class);
                    }
                });
    }

    /** The master (creator) levels of a country, in the user's language. */
    public static Single<List<UserMasterInfoResult>> fetchMasterInfo(final String countryCode, final String language) {
        // Sends the country code under "a" and the language under "b" to the same "uu" endpoint
        // that getMasterInfoList uses with a different parameter layout.
        return getUserApi().flatMap(new Function<UserApi, SingleSource<List<UserMasterInfoResult>>>() {
            @Override
            public SingleSource<List<UserMasterInfoResult>> apply(UserApi userApi) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("a", countryCode);
                paramsMap.put("b", language);
                return userApi.getMasterInfoList(SignedRequestFactory.buildSignedRequest(
                        UrlUtils.of(AppConfig2.getInstance().get("u") + "uu"), (Object) paramsMap));
            }
        });
    }

    /**
     * Returns a Single for one user's profile, with the id under "a". Nothing is sent until the
     * caller subscribes.
     */
    public static Single<UserInfoResponse> getUserInfo(String userID) {
        return getUserApi()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", userID);
                        return userApi.getUserInfo(SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") + "uc"),
                                (Object) paramsMap));
                    }
                });
    }

    /**
     * Paging values are sent as strings: the index under "a", the size under "b" and the time
     * under "c". For example, ("0", 20, 0) sends a=0, b=20, c=0.
     */
    public static Single<RecommendUserResult> getRecommendUsers(String pageIndex, int pageSize, int pageTime) {
        return getUserApi()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", pageIndex);
                        paramsMap.put("b", pageSize + "");
                        paramsMap.put("c", pageTime + "");
                        return userApi.getRecommendUsers(SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") +
                                        "ud"), (Object) paramsMap));
                    }
                });
    }

    /**
     * Fire-and-forget: the request and its result handling both run on the io scheduler, and the
     * caller gets no handle to cancel it.
     */
    public static void updateUserSetting(final String option, final String setting) {
        getUserApi()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", option);
                        paramsMap.put("b", setting);
                        return userApi.updateUserSetting(SignedRequestFactory.buildSignedRequest(
                                UrlUtils.of(AppConfig2.getInstance().get("u") +
                                        "ue"), (Object) paramsMap));
                    }
                })
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable2) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            String uid = UserServiceProxy.getUserId();
                            // The local copy is keyed by the logged-in user, so with no user id
                            // the server change stands but nothing is stored.
                            if (TextUtils.isEmpty(uid)) {
                                return;
                            }
                            // For example, user 42 and option "theme" give the key
                            // "UserSetting_42_theme".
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
                        // Failures are only logged, and the local value is not written.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sends the two given values as "a" and "b" and returns the raw JsonParams reply.
     */
    public static Single<JsonParams> getUserRelation(String pstart, String pend) {
        return getUserApi()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        UserApi userApi = (UserApi) o;
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("a", pstart);
                        paramsMap.put("b", pend);
                        return userApi.getUserRelation(SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") + "uf"),
                                (Object) paramsMap));
                    }
                });
    }

    /**
     * Sends the page size under "b" and the app version under "c" to the same "uu" endpoint as
     * fetchMasterInfo.
     */
    public static Single<List<UserMasterInfoResult>> getMasterInfoList(String pageSize, String appVer) {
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
                        return userApi.getMasterInfoList(SignedRequestFactory.buildSignedRequest(UrlUtils
                                .of(AppConfig2.getInstance().get("u") +
                                        "uu"), (Object) paramsMap));
                    }
                });
    }

    /**
     * Reports which recommended users were shown under each interest tag (JSON list in "a").
     */
    public static final class TagUserExposureReporter implements Function<UserApi, SingleSource<JsonParams>> {
        /**
         * Serialized with Gson into one JSON string under "a" each time apply runs.
         */
        final List<ExposureUsersByTagRequestParam> params;

        public TagUserExposureReporter(List<ExposureUsersByTagRequestParam> params) {
            this.params = params;
        }

        /**
         * Meant as a flatMap step after getUserApi. Each application builds a new signed request
         * from the same list.
         */
        @Override
        public SingleSource<JsonParams> apply(UserApi userApi) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("a", new Gson().toJson(params));
            return userApi.getExposureUsersByTag(SignedRequestFactory.buildSignedRequest(
                    UrlUtils.of(AppConfig2.getInstance().get("u") + "exposureUsersByTag"), (Object) paramsMap));
        }
    }

    /**
     * Saves the interest tags picked at sign-up (comma-joined tag ids) as the user's setting
     * "interestTags".
     */
    public static final class InterestTagsSaver implements Function<UserApi, SingleSource<JsonParams>> {
        final String tagIds;

        public InterestTagsSaver(String tagIds) {
            this.tagIds = tagIds;
        }

        /**
         * Uses the "ue" endpoint and key layout of updateUserSetting, but returns the Single
         * instead of subscribing, so nothing is stored locally.
         */
        @Override
        public SingleSource<JsonParams> apply(UserApi userApi) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("a", "interestTags");
            paramsMap.put("b", tagIds);
            return userApi.updateUserSetting(SignedRequestFactory.buildSignedRequest(
                    UrlUtils.of(AppConfig2.getInstance().get("u") + "ue"), (Object) paramsMap));
        }
    }
}
