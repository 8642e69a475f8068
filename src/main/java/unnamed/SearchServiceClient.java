/*
 * Builds a SearchApi from the configured search base URL and wraps its endpoints as RxJava calls.
 * Each request puts its arguments into a map under short keys, signs the map with
 * SignedRequestFactory against the base URL plus an endpoint path, and calls the matching
 * SearchApi method. searchVideos returns the Single for the caller to subscribe, while the suggest
 * methods subscribe themselves, do the work on the io scheduler and hand the result, or the error
 * message, to an optional callback on the main thread.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import com.selvanex.teldedex.community.search.api.model.SearchVideoResult;
import com.selvanex.teldedex.community.search.api.model.SuggestAllResult;
import com.selvanex.teldedex.community.search.api.model.SuggestResult;
import com.selvanex.teldedex.community.search.api.model.SuggestTagResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public final class SearchServiceClient {
    /**
     * 获取 api 的 Observable
     */
    public static Single<SearchApi> getSearchService() {
        // The base URL comes from the config key search; when it is empty the Single fails before
        // any client is built, so every request below reaches onError instead of the network.
        String baseUrl = AppConfig2.getInstance().getString("search");
        if (TextUtils.isEmpty(baseUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        // Maps the Retrofit client emitted by ApiClientProvider to a SearchApi implementation.
        return ApiClientProvider.getClientObservable(baseUrl).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                Retrofit retrofitClient = (Retrofit) o;
                return retrofitClient.create(SearchApi.class);
            }
        });
    }

    /**
     * Page size is fixed at 20; nothing is subscribed here, so no request runs until the caller
     * subscribes, on whatever schedulers it picks.
     */
    public static Single<ApiResponse2<SearchVideoResult>> searchVideos(final String keyword,
                                                                           final int page,
                                                                           final String videoListId) {
        return getSearchService().flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                SearchApi searchApi = (SearchApi) o;
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("a", keyword);
                // Numbers go in as strings, so page 2 becomes "2".
                paramMap.put("b", "" + page);
                paramMap.put("c", "" + 20);
                paramMap.put("d", videoListId);

                // Reads the same config key as getSearchService again and appends the endpoint
                // path.
                String searchUrl = AppConfig2.getInstance().getString("search") + "searchvideo";

                return searchApi.searchVideo(SignedRequestFactory.buildSignedRequest(UrlUtils.toUrl(searchUrl), paramMap));
            }
        });
    }

    public static void suggestUsers(final String str, final int i, final ResultCallback<SuggestResult> resultCallback) {
        // Both the upstream and the flatMap run on io; only the final observeOn moves delivery to
        // the main thread, so callbacks can touch views.
        getSearchService().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                SearchApi searchApi = (SearchApi) o;
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("a", str);
                paramMap.put("b", "" + i);

                String searchUrl = AppConfig2.getInstance().getString("search") + "suggestuser";

                return searchApi.suggestUser(SignedRequestFactory.buildSignedRequest(UrlUtils.toUrl(searchUrl), paramMap));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SuggestResult>() {
            @Override
            public void onSubscribe(Disposable disposable2) {
            }

            @Override
            public void onSuccess(SuggestResult suggestResult) {
                // The callback may be null, in which case the request still runs and its result is
                // dropped.
                if (resultCallback != null) {
                    resultCallback.onSuccess(suggestResult);
                }
            }

            @Override
            public void onError(Throwable th) {
                if (resultCallback != null) {
                    // Only the Throwable's message reaches the callback; with an empty base URL
                    // this is the message built in getSearchService.
                    resultCallback.onFailure(th.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as suggestUsers, against the suggestvideo endpoint.
     */
    public static void suggestVideos(final String str, final int i, final ResultCallback<SuggestResult> resultCallback) {
        getSearchService().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                SearchApi searchApi = (SearchApi) o;
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("a", str);
                paramMap.put("b", "" + i);

                String searchUrl = AppConfig2.getInstance().getString("search") + "suggestvideo";

                return searchApi.suggestVideo(SignedRequestFactory.buildSignedRequest(UrlUtils.toUrl(searchUrl), paramMap));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SuggestResult>() {
            @Override
            public void onSubscribe(Disposable disposable2) {
            }

            @Override
            public void onSuccess(SuggestResult suggestResult) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(suggestResult);
                }
            }

            @Override
            public void onError(Throwable th) {
                if (resultCallback != null) {
                    resultCallback.onFailure(th.getMessage());
                }
            }
        });
    }

    /**
     * Same flow, against the suggest endpoint, delivering a SuggestAllResult.
     */
    public static void suggestAll(final String str, final int i, final ResultCallback<SuggestAllResult> resultCallback) {
        getSearchService().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                SearchApi searchApi = (SearchApi) o;
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("a", str);
                paramMap.put("b", "" + i);

                String searchUrl = AppConfig2.getInstance().getString("search") + "suggest";

                return searchApi.suggestAll(SignedRequestFactory.buildSignedRequest(UrlUtils.toUrl(searchUrl), paramMap));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SuggestAllResult>() {
            @Override
            public void onSubscribe(Disposable disposable2) {
            }

            @Override
            public void onSuccess(SuggestAllResult suggestAllResult) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(suggestAllResult);
                }
            }

            @Override
            public void onError(Throwable th) {
                if (resultCallback != null) {
                    resultCallback.onFailure(th.getMessage());
                }
            }
        });
    }

    /**
     * Like the other suggest calls, plus a map step that turns the raw JSON reply into a
     * SuggestTagResult.
     */
    public static void suggestTags(final String str, final int i, final ResultCallback<SuggestTagResult> resultCallback) {
        getSearchService().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                SearchApi searchApi = (SearchApi) o;
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("a", str);
                paramMap.put("b", "" + i);

                String searchUrl = AppConfig2.getInstance().getString("search") + "suggesttag";

                return searchApi.suggestTag(SignedRequestFactory.buildSignedRequest(UrlUtils.toUrl(searchUrl), paramMap));
            }
        }).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // Expects a suggests object mapping each tag to its video count:
                // {"suggests":{"travel":12,"food":5}} gives two beans, travel with 12 and food
                // with 5, in the order the object yields them. A missing key or a non-numeric
                // count throws inside map and ends in onError.
                com.google.gson.JsonObject suggests = ((JsonParams) o).get("suggests").getAsJsonObject();
                Iterator<Map.Entry<String, com.google.gson.JsonElement>> it = suggests.entrySet().iterator();
                SuggestTagResult suggestTagResult = new SuggestTagResult();
                suggestTagResult.tagList = new ArrayList();
                while (it.hasNext()) {
                    Map.Entry<String, com.google.gson.JsonElement> entry = it.next();
                    SuggestTagResult.SuggestTagBean suggestTagBean = new SuggestTagResult.SuggestTagBean();
                    suggestTagBean.tag = entry.getKey();
                    suggestTagBean.videoCount = entry.getValue().getAsInt();
                    suggestTagResult.tagList.add(suggestTagBean);
                }
                return suggestTagResult;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SuggestTagResult>() {
            @Override
            public void onSubscribe(Disposable disposable2) {
            }

            @Override
            public void onSuccess(SuggestTagResult suggestTagResult) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(suggestTagResult);
                }
            }

            @Override
            public void onError(Throwable th) {
                if (resultCallback != null) {
                    resultCallback.onFailure(th.getMessage());
                }
            }
        });
    }
}
