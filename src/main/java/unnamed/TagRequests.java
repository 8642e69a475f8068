/*
 * Entry points for tag requests. getApi() turns the configuration value under key y into a
 * Retrofit client and a TagApi. Each request method flatMaps that Single through a call object, or
 * an inline function, that signs its parameters and calls one endpoint. Every request fails early
 * when that value is empty.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import com.selvanex.teldedex.community.tag.api.model.ActivityJoinInfo;
import com.selvanex.teldedex.community.tag.api.model.ActivityVideoListResult;
import com.selvanex.teldedex.community.tag.api.model.MixedDataResponseResult;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class TagRequests {
    // Fails when no domain is configured under "y"
    public static Single<TagApi> getApi() {
        String activityOperationDomain = 
                AppConfig2.getInstance().getString("y");
        // An empty or missing value gives an error Single right away, carrying
        // ApiClientProvider.baseUrl as its message, and no client is built.
        if (TextUtils.isEmpty(activityOperationDomain)) {
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }
        return ApiClientProvider.getClientObservable(activityOperationDomain).map(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                Retrofit retrofitClient = (Retrofit) obj;
                // A TagApi is created from the Retrofit client on each emission.
                return (TagApi) retrofitClient.create(TagApi.class);
            }
        });
    }

    public static Single<MixedDataResponseResult> getMixedData(String searchKeyword, int resultCount, int resultOffset) {
        // Passes offset before count, the order MixedDataCall's constructor expects.
        return getApi().flatMap(new MixedDataCall(searchKeyword, resultOffset, resultCount));
    }

    /**
     * Same pattern as the call classes, written inline: ids under keys a and b, signed and sent to
     * getActivityJoinInfo.
     */
    public static Single<ActivityJoinInfo> joinActivity(final String activityId, final String userId) {
        return getApi().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                TagApi tagApi = (TagApi) obj;
                Map hashMap = new HashMap();
                hashMap.put("a", activityId);
                hashMap.put("b", userId);
                // The path suffix matches getActivityJoinInfo's @POST path.
                return tagApi.getActivityJoinInfo(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yf"), (Object) hashMap));
            }
        });
    }

    public static Single<ActivityVideoListResult> getActivityVideos(String targetActivityId, String targetUserId, String targetSessionId, int targetPageSize) {
        return getApi().flatMap(new ActivityVideoCall(targetActivityId, targetUserId, targetSessionId, targetPageSize));
    }
}
