package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

/**
 * Requests one page of an activity's video list, sending activity, user and session ids with a
 * page size. Two parameters are fixed: type 18 and a constant "0" under key f.
 */
final class ActivityVideoCall implements Function {
    final String activityId;
    final int pageSize;
    final String sessionId;
    /**
     * A fixed value, not set by the constructor; it is sent as the string "18" under key d.
     */
    final int type = 18;
    final String userId;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.activityId);
        hashMap.put("b", this.userId);
        hashMap.put("c", this.sessionId);
        // Numbers are appended to "" so every map value is a String, matching the other call
        // classes.
        hashMap.put("d", this.type + "");
        hashMap.put("e", this.pageSize + "");
        hashMap.put("f", "0");
        // The path suffix matches getActivityVideoList's @POST path, so the signed URL and the
        // Retrofit endpoint refer to the same path.
        return tagApi.getActivityVideoList(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "ye"), (Object) hashMap));
    }

    ActivityVideoCall(String targetActivityId, String targetUserId, String targetSessionId, int targetPageSize) {
        this.activityId = targetActivityId;
        this.userId = targetUserId;
        this.sessionId = targetSessionId;
        this.pageSize = targetPageSize;
    }
}
