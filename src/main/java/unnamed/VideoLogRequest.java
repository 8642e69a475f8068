/*
 * Function that, given a VideoApi, posts a log record to path "vl". It sends five caller strings
 * and a count, and returns the raw response.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class VideoLogRequest implements Function {
    final int count;
    final String first;
    final String fourth;
    final String fifth;
    final String second;
    final String third;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.first);
        hashMap.put("b", this.second);
        // The count is sent as text, so 3 becomes "3".
        hashMap.put("c", count+"");
        hashMap.put("e", this.third);
        hashMap.put("f", this.fourth);
        hashMap.put("g", this.fifth);
        return mVideoApi.postVl(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vl"), hashMap));
    }
    
    /**
     * The constructor's third and later arguments map to keys "e", "f" and "g". No "d" key is ever
     * sent.
     */
    public VideoLogRequest(String first, String second, int count, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.count = count;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
