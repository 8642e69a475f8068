package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class VideoStatsRequest implements Function {
    final String first;
    final String second;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        // "b" and "c" are fixed strings; only "f" and "g" come from the caller. The path is "vr".
        hashMap.put("b", "1");
        hashMap.put("c", "9");
        hashMap.put("f", this.first);
        hashMap.put("g", this.second);
        return mVideoApi.postVr(SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vr"), hashMap));
    }
    
    public VideoStatsRequest(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
