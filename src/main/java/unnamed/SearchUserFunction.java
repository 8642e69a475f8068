/*
 * Given the SearchApi emitted by SearchServiceClient.getSearchService, builds a signed request to
 * the searchuser endpoint for one keyword and page and returns searchUser's result, which fits it
 * as a flatMap step.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Function;

public final class SearchUserFunction implements Function {

    final String keyword;
    final int page;
    final int pageSize;

    /**
     * Page size is fixed at 30, not the 20 that video search uses.
     */
    public SearchUserFunction(String keyword, int page) {
        this.keyword = keyword;
        this.page = page;
        this.pageSize = 30;
    }

    @Override
    public Object apply(Object o) throws Exception {
        SearchApi searchApi = (SearchApi) o;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("a", keyword);
        paramMap.put("b", "" + page);
        paramMap.put("c", "" + pageSize);

        String searchUrl = AppConfig2.getInstance().getString("search") + "searchuser";

        return searchApi.searchUser(SignedRequestFactory.buildSignedRequest(UrlUtils.toUrl(searchUrl), paramMap));
    }
}
