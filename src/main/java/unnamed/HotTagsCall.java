/*
 * Requests hot tags for a category with a fixed limit of 100 and page 1, through the TagApi
 * emitted by TagRequests.getApi().
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class HotTagsCall implements Function {
    final String category;
    final int limit = 100;
    final int page = 1;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        // Sent as the strings "100" and "1" under keys a and b.
        hashMap.put("a", this.limit + "");
        hashMap.put("b", this.page + "");
        hashMap.put("c", this.category);
        // The path suffix matches getHotTags' @POST path.
        return tagApi.getHotTags(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yb"), (Object) hashMap));
    }

    public HotTagsCall(String str) {
        this.category = str;
    }
}
