/*
 * Function that, given a VideoApi, requests one page from the follow-list endpoint at path "vt".
 * It lets the caller set both the page size and the page index, and returns the unwrapped data.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class TaggedVideoRequest implements Function {
    final String keyword;
    final int pageIndex;
    final int pageSize;
    
    public final Object apply(Object obj) throws Exception {
        VideoApi mVideoApi = (VideoApi) obj;
        Map hashMap = new HashMap();
        // The "a" key is omitted entirely when keyword is null or empty, rather than sent empty.
        if (!TextUtils.isEmpty(this.keyword)) {
            hashMap.put("a", this.keyword);
        }
        hashMap.put("b", Integer.valueOf(this.pageSize));
        hashMap.put("c", Integer.valueOf(this.pageIndex));
        return CommunityVideoApi.unwrapResponse(mVideoApi.getFollowList(SignedRequestFactory.buildSignedRequestFromMap(UrlUtils.buildUrl(AppConfig2.getInstance().getString("v") + "vt"), hashMap)));
    }
    
    /**
     * The argument order is pageSize before pageIndex, the reverse of the order the map uses for
     * "b" and "c".
     */
    public TaggedVideoRequest(String keyword, int pageSize, int pageIndex) {
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
}
