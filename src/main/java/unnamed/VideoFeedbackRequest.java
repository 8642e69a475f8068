/*
 * Function that, given a VideoApi, sends feedback on one video to path "feedback". It puts type
 * and reason into the map as strings, and returns the raw response.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class VideoFeedbackRequest implements Function {
    final String fromparameter;
    final int reason;
    final String traceId;
    final int type;
    final String puiddigest;
    final String ver;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("puiddigest", this.puiddigest);
        hashMap.put("ver", this.ver);
        // A type of -1 means no type, so the key is left out of the map. The constructor always
        // sets -1, so requests built with it never send "type".
        if (this.type != -1) {
            hashMap.put("type", this.type+"");
        }
        // The reason is always sent as text. With the constructor's value it is "0".
        hashMap.put("reason", this.reason+"");
        hashMap.put("traceId", this.traceId);
        hashMap.put("fromparameter", this.fromparameter);
        return mVideoApi.feedback(SignedRequestFactory.buildSignedRequest(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "feedback"), hashMap));
    }
    
    public VideoFeedbackRequest(String puiddigest, String ver, String traceId, String fromparameter) {
        this.puiddigest = puiddigest;
        this.ver = ver;
        // type and reason are fixed here, so only the digest, version, trace id and source vary
        // between requests.
        this.type = -1;
        this.reason = 0;
        this.traceId = traceId;
        this.fromparameter = fromparameter;
    }
}
