/*
 * Requests the recommended users for an activity and user, sending both ids as keys a and b
 * through the TagApi emitted by TagRequests.getApi().
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class RecommendUsersCall implements Function {
    final String activityId;
    final String userId;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.activityId);
        hashMap.put("b", this.userId);
        // The path suffix matches getRecommendUsers' @POST path.
        return tagApi.getRecommendUsers(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yk"), (Object) hashMap));
    }

    public RecommendUsersCall(String targetActivityId, String targetUserId) {
        this.activityId = targetActivityId;
        this.userId = targetUserId;
    }
}
