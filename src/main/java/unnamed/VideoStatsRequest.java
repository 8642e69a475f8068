package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class VideoStatsRequest implements Function {
    final String first;
    final String second;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        // "b" and "c" are fixed strings; only "f" and "g" come from the caller. The path is "vr",
        // posted through postVr2.
        hashMap.put("b", "1");
        hashMap.put("c", "9");
        hashMap.put("f", this.first);
        hashMap.put("g", this.second);
        SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vr"), hashMap);
        return mVideoApi.postVr2();
    }
    
    public VideoStatsRequest(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
