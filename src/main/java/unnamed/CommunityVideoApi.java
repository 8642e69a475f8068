package unnamed;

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

/**
 * Static entry points for the community video endpoints. Each call first resolves the service,
 * then builds a parameter map for its own path under the same base URL.
 */
public final class CommunityVideoApi {
    /**
     * Emits a VideoApi created from the client for the base URL stored under "v". If that URL is
     * empty, the stream errors without creating a client, so every call below fails the same way.
     */
    public static Observable4<VideoApi> getApiService() {
        String baseUrl = AppConfig2.getInstance().getString("v");
        if (TextUtils.isEmpty(baseUrl)) {
            return Observable4.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return ApiClientProvider.getClientObservable(baseUrl).map(new Function<RetrofitClient, VideoApi>() {
            public final VideoApi apply(RetrofitClient mRetrofitClient) throws Exception {
                return (VideoApi) mRetrofitClient.create(VideoApi.class);
            }
        });
    }

    /**
     * Emits only the data field of each ApiResponse2. A null source becomes an error stream rather
     * than a NullPointerException on subscribe.
     */
    static <T> Observable4<T> unwrapResponse(Observable4<ApiResponse2<T>> observable) {
        if (observable == null) {
            return Observable4.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return observable.map(new Function<ApiResponse2<T>, T>() {
            public final T apply(ApiResponse2<T> dataVideoApiArrayResult) throws Exception {
                return dataVideoApiArrayResult.data;
            }
        });
    }

    /**
     * x and y are stored as boxed floats under "c" and "d", and i goes under "f". The path is "vz"
     * appended to the same "v" base URL that getApiService read.
     */
    public static Observable4<LbsVideoInfoListResult> getLbsVideoList(final float x, final float y, final int i) {
        return getApiService().flatMap(new Function<VideoApi, ObservableSource<LbsVideoInfoListResult>>() {
            public final ObservableSource<LbsVideoInfoListResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("c", x);
                hashMap.put("d", y);
                hashMap.put("f", i);
                SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vz"), hashMap);
                return mVideoApi.getLbsList();
            }
        });
    }

    /**
     * All six fields are put even when null, since HashMap accepts null values.
     */
    public static Observable4<JsonParams> updateVideoInfo(final EditVideoInfo mEditVideoInfo) {
        return getApiService().flatMap(new Function<VideoApi, ObservableSource<JsonParams>>() {
            public final ObservableSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("puiddigest", mEditVideoInfo.puiddigest);
                hashMap.put("ver", mEditVideoInfo.ver);
                hashMap.put("title", mEditVideoInfo.title);
                hashMap.put("desc", mEditVideoInfo.desc);
                hashMap.put("tags", mEditVideoInfo.tags);
                hashMap.put("refer", mEditVideoInfo.refer);
                SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "editVideoInfo"), hashMap);
                return mVideoApi.editVideoInfo();
            }
        });
    }

    /**
     * The page size is always 18. The response is unwrapped to its data payload.
     */
    public static Observable4<MyVideoListResult> getMyVideoList(final String keyword, final int pageIndex) {
        return getApiService().flatMap(new Function<VideoApi, ObservableSource<MyVideoListResult>>() {
            public final ObservableSource<MyVideoListResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", keyword);
                hashMap.put("b", Integer.valueOf(18));
                hashMap.put("c", Integer.valueOf(pageIndex));
                SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vn"), hashMap);
                return CommunityVideoApi.unwrapResponse(mVideoApi.getMyVideoList());
            }
        });
    }

    /**
     * keyword, page size 18, pageIndex and filter are always put. extra and config are added only
     * when non-empty, and tagId only when above zero, so tagId 0 leaves the key out.
     */
    public static Observable4<HotVideoListResult> getHotVideoList(final String keyword, final int pageIndex, final String filter, final String extra, final int tagId, final String config) {
        return getApiService().flatMap(new Function<VideoApi, ObservableSource<HotVideoListResult>>() {
            public final ObservableSource<HotVideoListResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", keyword);
                hashMap.put("b", Integer.valueOf(18));
                hashMap.put("c", Integer.valueOf(pageIndex));
                hashMap.put("d", filter);
                if (!TextUtils.isEmpty(extra)) {
                    hashMap.put("e", extra);
                }
                if (!TextUtils.isEmpty(null)) {
                    hashMap.put("puiddigest", null);
                }
                if (tagId > 0) {
                    hashMap.put("tagId", Integer.valueOf(tagId));
                }
                if (!TextUtils.isEmpty(config)) {
                    hashMap.put("config", config);
                }
                SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vp"), hashMap);
                return CommunityVideoApi.unwrapResponse(mVideoApi.getHotList());
            }
        });
    }

    /**
     * Unlike the list calls, this result is returned without unwrapping.
     */
    public static Observable4<VideoDetailResult> getVideoDetail(final String first, final String second) {
        return getApiService().flatMap(new Function<VideoApi, ObservableSource<VideoDetailResult>>() {
            public final ObservableSource<VideoDetailResult> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", first);
                hashMap.put("b", second);
                SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vs"), hashMap);
                return mVideoApi.getVideoDetail();
            }
        });
    }

    /**
     * value is boxed to a Long under "d"; the other four strings are put as given, including null.
     */
    public static Observable4<JsonParams> submitVideoRecord(final String first, final String second, final String third, final long value, final String fifth) {
        return getApiService().flatMap(new Function<VideoApi, ObservableSource<JsonParams>>() {
            public final ObservableSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", first);
                hashMap.put("b", second);
                hashMap.put("c", third);
                hashMap.put("d", Long.valueOf(value));
                hashMap.put("e", fifth);
                SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vj"), hashMap);
                return mVideoApi.postVj();
            }
        });
    }

    /**
     * Fire-and-forget: the call subscribes itself on the io scheduler and routes errors to
     * SilentErrorSubscriber, so the caller sees neither result nor failure. traceId is sent only
     * when non-empty.
     */
    public static void reportDownloadCallback(final String puiddigest, final String ver, final String traceId) {
        getApiService().subscribeOn(IoScheduler.io()).observeOn(IoScheduler.io()).flatMap(new Function<VideoApi, ObservableSource<JsonParams>>() {
            public final ObservableSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("puiddigest", puiddigest);
                hashMap.put("ver", ver);
                if (!TextUtils.isEmpty(traceId)) {
                    hashMap.put("traceId", traceId);
                }
                SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "downloadCallback"), hashMap);
                return mVideoApi.downloadCallback();
            }
        }).subscribe(new SilentErrorSubscriber());
    }

    /**
     * Same fire-and-forget pattern. All five values are put as given, even when null.
     */
    public static void reportVideoOperation(final String first, final String second, final String third, final String fourth, final String fifth) {
        getApiService().subscribeOn(IoScheduler.io()).observeOn(IoScheduler.io()).flatMap(new Function<VideoApi, ObservableSource<JsonParams>>() {
            public final ObservableSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                Map hashMap = new HashMap();
                hashMap.put("a", first);
                hashMap.put("b", second);
                hashMap.put("c", third);
                hashMap.put("d", fourth);
                hashMap.put("e", fifth);
                SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vo"), hashMap);
                return mVideoApi.postVr();
            }
        }).subscribe(new SilentErrorSubscriber());
    }

    /**
     * The list itself, not a map, is passed to the signing call. An empty list is passed through
     * unchanged.
     */
    public static void reportVideoExposure(final List<? extends VideoExposureRequestInfo> list) {
        getApiService().subscribeOn(IoScheduler.io()).observeOn(IoScheduler.io()).flatMap(new Function<VideoApi, ObservableSource<JsonParams>>() {
            public final ObservableSource<JsonParams> apply(VideoApi mVideoApi) throws Exception {
                SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "videoExposureRecord"), list);
                return mVideoApi.recordExposure();
            }
        }).subscribe(new SilentErrorSubscriber());
    }
}
