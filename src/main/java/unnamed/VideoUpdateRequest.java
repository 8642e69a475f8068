/*
 * Function that, given a VideoApi, posts two strings and a count to path "vu" and returns the raw
 * response.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class VideoUpdateRequest implements Function {
    final int count;
    final String second;
    final String third;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        // The field named second goes under "a" and third under "b". The count is sent as text
        // under "c".
        hashMap.put("a", this.second);
        hashMap.put("b", this.third);
        hashMap.put("c", count+"");
        return mVideoApi.postVu(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vu"), hashMap));
    }
    
    /**
     * Argument order matches the map keys "a", "b" and "c", in that order.
     */
    public VideoUpdateRequest(String second, String third, int count) {
        this.second = second;
        this.third = third;
        this.count = count;
    }
}
