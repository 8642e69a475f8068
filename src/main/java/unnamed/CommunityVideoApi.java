/*
 * Wraps the community video endpoints as RxJava Singles. getApiService reads a base URL from
 * AppConfig2 under key "v" and turns it into a Retrofit VideoApi. Each request method then
 * flatMaps onto that service. Inside, it fills a parameter map, signs it together with the base
 * URL plus an endpoint path, and calls the matching VideoApi method. unwrapResponse strips the
 * ApiResponse2 envelope for some endpoints. The report methods are fire-and-forget: they subscribe
 * on the io scheduler and only print errors.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import com.selvanex.teldedex.community.video.api.model.EditVideoInfo;
import com.selvanex.teldedex.community.video.api.model.HotVideoListResult;
import com.selvanex.teldedex.community.video.api.model.LbsVideoInfoListResult;
import com.selvanex.teldedex.community.video.api.model.MyVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailResult;
import com.selvanex.teldedex.community.video.api.model.VideoExposureRequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleSource;

public final class CommunityVideoApi {
    /**
     * Every request in this file starts here, so an empty config value makes all of them fail
     * before any parameters are built or signed.
     */
    public static Single<VideoApi> getApiService() {
        String baseUrl = AppConfig2.getInstance().getString("v");
        if (TextUtils.isEmpty(baseUrl)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        // The Retrofit client comes from ApiClientProvider keyed by the base URL, and VideoApi is
        // created from it on each subscription.
        return ApiClientProvider.getClientObservable(baseUrl).map(new Function<Retrofit, VideoApi>() {
            public final VideoApi apply(Retrofit mRetrofitClient) throws Exception {
                return (VideoApi) mRetrofitClient.create(VideoApi.class);
            }
        });
    }

    /**
     * Maps an enveloped response to its data field. In RxJava 2 a null data field makes map fail,
     * so the caller sees it through onError rather than as a null success.
     */
    static <T> Single<T> unwrapResponse(Single<ApiResponse2<T>> observable) {
        // A null Single becomes an error Single, so callers can chain on the result without a null
        // check.
        if (observable == null) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return observable.map(new Function<ApiResponse2<T>, T>() {
            public final T apply(ApiResponse2<T> dataVideoApiArrayResult) throws Exception {
                return dataVideoApiArrayResult.data;
            }
        });
    }

    /**
     * The float coordinates and the int are autoboxed into the map under "c", "d" and "f". The
     * result is returned without unwrapResponse.
     */
    public static Single<LbsVideoInfoListResult> getLbsVideoList(final float x, final float y, final int i) {
        return getApiService().flatMap(new Function<VideoApi, SingleSource<LbsVideoInfoListResult>>() {
            public final SingleSource<LbsVideoInfoListResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("c", x);
                hashMap.put("d", y);
                hashMap.put("f", i);
                // The base URL is read from AppConfig2 a second time here to build the endpoint
                // URL, so it is the same "v" value that getApiService checked.
                return mVideoApi.getLbsList(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vz"), hashMap));
            }
        });
    }

    /**
     * Sends all six EditVideoInfo fields as they are, including nulls, and returns the raw
     * response.
     */
    public static Single<JsonParams> updateVideoInfo(final EditVideoInfo mEditVideoInfo) {
        return getApiService().flatMap(new Function<VideoApi, SingleSource<JsonParams>>() {
            public final SingleSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("puiddigest", mEditVideoInfo.puiddigest);
                hashMap.put("ver", mEditVideoInfo.ver);
                hashMap.put("title", mEditVideoInfo.title);
                hashMap.put("desc", mEditVideoInfo.desc);
                hashMap.put("tags", mEditVideoInfo.tags);
                hashMap.put("refer", mEditVideoInfo.refer);
                return mVideoApi.editVideoInfo(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "editVideoInfo"), hashMap));
            }
        });
    }

    public static Single<MyVideoListResult> getMyVideoList(final String keyword, final int pageIndex) {
        return getApiService().flatMap(new Function<VideoApi, SingleSource<MyVideoListResult>>() {
            public final SingleSource<MyVideoListResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", keyword);
                // Page size is fixed at 18. pageIndex goes under "c".
                hashMap.put("b", Integer.valueOf(18));
                hashMap.put("c", Integer.valueOf(pageIndex));
                // Unlike getLbsVideoList, this unwraps the envelope, so subscribers receive the
                // MyVideoListResult itself.
                return CommunityVideoApi.unwrapResponse(mVideoApi.getMyVideoList(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vn"), hashMap)));
            }
        });
    }

    /**
     * The first four values are always sent. The other three are sent only when they carry a
     * value.
     */
    public static Single<HotVideoListResult> getHotVideoList(final String keyword, final int pageIndex, final String filter, final String extra, final int tagId, final String config) {
        return getApiService().flatMap(new Function<VideoApi, SingleSource<HotVideoListResult>>() {
            public final SingleSource<HotVideoListResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", keyword);
                hashMap.put("b", Integer.valueOf(18));
                hashMap.put("c", Integer.valueOf(pageIndex));
                hashMap.put("d", filter);
                // An empty or null extra is left out of the map rather than sent as an empty
                // value.
                if (!TextUtils.isEmpty(extra)) {
                    hashMap.put("e", extra);
                }
                if (!TextUtils.isEmpty(null)) {
                    hashMap.put("puiddigest", null);
                }
                // tagId is sent only when positive. For example, tagId 0 or -1 adds no "tagId"
                // key, while 7 adds tagId=7.
                if (tagId > 0) {
                    hashMap.put("tagId", Integer.valueOf(tagId));
                }
                if (!TextUtils.isEmpty(config)) {
                    hashMap.put("config", config);
                }
                // Unwrapped like getMyVideoList, so the Single emits the HotVideoListResult
                // payload.
                return CommunityVideoApi.unwrapResponse(mVideoApi.getHotList(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vp"), hashMap)));
            }
        });
    }

    /**
     * Sends both strings under "a" and "b" and returns the detail result without unwrapping.
     */
    public static Single<VideoDetailResult> getVideoDetail(final String first, final String second) {
        return getApiService().flatMap(new Function<VideoApi, SingleSource<VideoDetailResult>>() {
            public final SingleSource<VideoDetailResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", first);
                hashMap.put("b", second);
                return mVideoApi.getVideoDetail(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vs"), hashMap));
            }
        });
    }

    /**
     * The long value is boxed under "d". The other four strings go under "a", "b", "c" and "e",
     * whether null or not.
     */
    public static Single<JsonParams> submitVideoRecord(final String first, final String second, final String third, final long value, final String fifth) {
        return getApiService().flatMap(new Function<VideoApi, SingleSource<JsonParams>>() {
            public final SingleSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", first);
                hashMap.put("b", second);
                hashMap.put("c", third);
                hashMap.put("d", Long.valueOf(value));
                hashMap.put("e", fifth);
                return mVideoApi.postVj(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vj"), hashMap));
            }
        });
    }

    /**
     * Fire-and-forget: returns nothing, and failures are only printed by SilentErrorSubscriber.
     */
    public static void reportDownloadCallback(final String puiddigest, final String ver, final String traceId) {
        // subscribeOn runs the service lookup on an io thread, and observeOn keeps the flatMap
        // request building on io as well.
        getApiService().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<VideoApi, SingleSource<JsonParams>>() {
            public final SingleSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("puiddigest", puiddigest);
                hashMap.put("ver", ver);
                // traceId is added only when it is non-empty.
                if (!TextUtils.isEmpty(traceId)) {
                    hashMap.put("traceId", traceId);
                }
                // This path signs with buildSignedRequest rather than buildSignedRequestFromMap,
                // as the other report methods do.
                return mVideoApi.downloadCallback(SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "downloadCallback"), hashMap));
            }
        }).subscribe(new SilentErrorSubscriber());
    }

    /**
     * Same fire-and-forget pattern as reportDownloadCallback, sending all five strings under "a"
     * to "e" to path "vo".
     */
    public static void reportVideoOperation(final String first, final String second, final String third, final String fourth, final String fifth) {
        getApiService().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<VideoApi, SingleSource<JsonParams>>() {
            public final SingleSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", first);
                hashMap.put("b", second);
                hashMap.put("c", third);
                hashMap.put("d", fourth);
                hashMap.put("e", fifth);
                return mVideoApi.postVo(SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vo"), hashMap));
            }
        }).subscribe(new SilentErrorSubscriber());
    }

    /**
     * Sends the whole list as the request body instead of a parameter map. Errors are only
     * printed.
     */
    public static void reportVideoExposure(final List<? extends VideoExposureRequestInfo> list) {
        getApiService().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<VideoApi, SingleSource<JsonParams>>() {
            public final SingleSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                return mVideoApi.recordExposure(SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "videoExposureRecord"), list));
            }
        }).subscribe(new SilentErrorSubscriber());
    }
}
