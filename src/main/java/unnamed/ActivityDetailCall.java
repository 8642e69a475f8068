/*
 * Builds the signed request for one activity's detail from an activity id and a user id, and
 * issues it through the TagApi that TagRequests.getApi() emits.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class ActivityDetailCall implements Function {
    final String activityId;
    final String userId;

    @Override
    public final Object apply(Object apiService) throws Exception {
        // Used as a flatMap function, so the input is the TagApi built by TagRequests.getApi(),
        // and the returned Single becomes the downstream result.
        TagApi tagApi = (TagApi) apiService;
        Map params = new HashMap();
        params.put("a", this.activityId);
        params.put("b", this.userId);
        // The full URL is the configuration value under key y plus the same path suffix as
        // TagApi's @POST; buildSignedRequest turns that URL and the parameter map into the request
        // body.
        return tagApi.getActivityDetail(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yd"), (Object) params));
    }

    public ActivityDetailCall(String requestedActivityId, String requestedUserId) {
        this.activityId = requestedActivityId;
        this.userId = requestedUserId;
    }
}
