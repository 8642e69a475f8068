/*
 * Function that, given a VideoApi, requests recommended videos for one video at path "rcVideos".
 * It sends the video's digest, version, owner digest, title and description, and unwraps the
 * response envelope so the Single emits only its data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class RecommendVideosRequest implements Function {
    final String auiddigest;
    final String desc;
    final String puiddigest;
    final String title;
    final int ver;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("puiddigest", this.puiddigest);
        hashMap.put("ver", Integer.valueOf(this.ver));
        hashMap.put("auiddigest", this.auiddigest);
        hashMap.put("title", this.title);
        hashMap.put("desc", this.desc);
        // The ver field is boxed to Integer. Null strings are still put into the map as null
        // values.
        return CommunityVideoApi.unwrapResponse(mVideoApi.getRecommendVideos(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "rcVideos"), hashMap)));
    }
    
    public RecommendVideosRequest(String puiddigest, int ver, String auiddigest, String title, String desc) {
        this.puiddigest = puiddigest;
        this.ver = ver;
        this.auiddigest = auiddigest;
        this.title = title;
        this.desc = desc;
    }
}
