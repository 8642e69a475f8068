/*
 * Turns a SearchApi into the signed search-user request for one keyword and page, for use where a
 * Function from the api to a Single is expected.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import com.selvanex.teldedex.community.search.api.model.SearchUserResult;

/**
 * One page of the user search: keyword "a", page "b", 30 users a page "c".
 */
public final class UserSearchCall implements Function<SearchApi, SingleSource<SearchUserResult>> {
    final String keyword;
    final int page;

    public UserSearchCall(String keyword, int page) {
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    public SingleSource<SearchUserResult> apply(SearchApi searchApi) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("a", keyword);
        // Page and page size are sent as decimal strings, so page 2 becomes "2".
        paramMap.put("b", "" + page);
        paramMap.put("c", "" + 30);
        // With a base ending in '/', the URL's last segment and so its service name is searchuser.
        String searchUrl = AppConfig2.getInstance().getString("search") + "searchuser";
        return searchApi.searchUser(SignedRequestFactory.buildSignedRequest(UrlUtils.toUrl(searchUrl), paramMap));
    }
}
