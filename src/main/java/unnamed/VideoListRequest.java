/*
 * Function that, given a VideoApi, requests one page of another user's videos at path "vq". The
 * page size is fixed at 18, and the Single emits the unwrapped data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class VideoListRequest implements Function {
    final String keyword;
    final int pageIndex;
    final int pageSize;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.keyword);
        hashMap.put("b", Integer.valueOf(this.pageSize));
        hashMap.put("c", Integer.valueOf(this.pageIndex));
        return CommunityVideoApi.unwrapResponse(mVideoApi.getOthersVideoList(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vq"), hashMap)));
    }
    
    public VideoListRequest(String keyword, int pageIndex) {
        this.keyword = keyword;
        // For example, pageIndex 2 sends a=keyword, b=18 and c=2.
        this.pageSize = 18;
        this.pageIndex = pageIndex;
    }
}
