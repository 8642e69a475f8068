/*
 * Function that, given a VideoApi, builds and signs a request for one page of a user's liked
 * videos at path "getLikeList". It returns the raw response, without unwrapResponse.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class LikeListRequest implements Function {
    final String auidDigest;
    final int pageIndex;
    final int pageSize;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("auidDigest", this.auidDigest);
        hashMap.put("pageIndex", Integer.valueOf(this.pageIndex));
        hashMap.put("pageSize", Integer.valueOf(this.pageSize));
        return mVideoApi.getLikedList(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "getLikeList"), hashMap));
    }
    
    public LikeListRequest(String auidDigest, int pageIndex) {
        this.auidDigest = auidDigest;
        this.pageIndex = pageIndex;
        // The page size is always 18, the same value the other paged requests in this package use.
        this.pageSize = 18;
    }
}
