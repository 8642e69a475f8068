package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class ActivityDetailCall implements Function {
    final String activityId;
    final String userId;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.activityId);
        hashMap.put("b", this.userId);
        return tagApi.getActivityDetail(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yd"), (Object) hashMap));
    }

    public ActivityDetailCall(String str, String str2) {
        this.activityId = str;
        this.userId = str2;
    }
}
