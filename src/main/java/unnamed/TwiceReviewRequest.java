/*
 * Function that, given a VideoApi, requests the second review for one video digest at path
 * "videoTwiceReview" and unwraps the response data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class TwiceReviewRequest implements Function {
    private final String puid;
    
    public final Object apply(Object obj) {
        String puid = this.puid;
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("puiddigest", puid);
        // The version parameter is always the string "1".
        hashMap.put("version", "1");
        String string = AppConfig2.getInstance().getString("v");
        // This request is signed through SignedRequestBuilder rather than SignedRequestFactory.
        return CommunityVideoApi.unwrapResponse(mVideoApi.getTwiceReview(new SignedRequestBuilder(UrlUtils.buildUrl(string + "videoTwiceReview"), hashMap).build()));
    }
    
    public TwiceReviewRequest(String puid) {
        this.puid = puid;
    }
}
