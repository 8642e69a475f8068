package unnamed;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Tells the server not to recommend a user again: its name, the trace of the list it came from,
 * and its picture.
 */
public final class RecommendUserDeleteCall implements Function<UserApi, Single<JsonParams>> {
    final String name;
    final String traceId;
    final String imageUrl;

    public RecommendUserDeleteCall(String name, String traceId, String imageUrl) {
        this.name = name;
        this.traceId = traceId;
        this.imageUrl = imageUrl;
    }

    @Override
    public Single<JsonParams> apply(UserApi api) {
        Map<String, Object> params = new HashMap<>();
        params.put("a", name);
        params.put("b", traceId);
        params.put("c", imageUrl);
        return api.deleteRecommendUser(SignedRequestFactory.buildSignedRequest(
                UrlUtils.of(AppConfig2.getInstance().get("u") + "deleteRecommendUser"), params));
    }
}
