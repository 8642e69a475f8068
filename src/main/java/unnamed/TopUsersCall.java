/*
 * Requests a page of top users for a tag with caller-chosen sort field and direction, at a fixed
 * page size of 20.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class TopUsersCall implements Function {
    final int limit;
    final int page;
    final String sortBy;
    final String sortOrder;
    final String tagId;

    @Override
    public final Object apply(Object obj) throws Exception {
        TagApi tagApi = (TagApi) obj;
        Map hashMap = new HashMap();
        hashMap.put("a", this.tagId);
        hashMap.put("b", this.limit + "");
        hashMap.put("c", this.page + "");
        hashMap.put("d", this.sortBy);
        hashMap.put("e", this.sortOrder);
        return tagApi.getTopUsers(SignedRequestFactory.buildSignedRequest(UrlUtils.fromPath(AppConfig2.getInstance().getString("y") + "yj"), (Object) hashMap));
    }

    public TopUsersCall(String targetTagId, int pageIndex, String sortField, String sortDirection) {
        this.tagId = targetTagId;
        // The page size is always 20, whatever the caller wants; only the page index varies.
        this.limit = 20;
        this.page = pageIndex;
        this.sortBy = sortField;
        this.sortOrder = sortDirection;
    }
}
