package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchUserResult;
import com.selvanex.teldedex.community.search.api.model.SearchVideoResult;
import com.selvanex.teldedex.community.search.api.model.SuggestAllResult;
import com.selvanex.teldedex.community.search.api.model.SuggestResult;

/**
 * Search and suggestion endpoints. Only searchVideo wraps its body in ApiResponse2; the others
 * return the body type directly.
 */
interface SearchApi {

    @Endpoint(path = "searchvideo")
    Observable4<ApiResponse2<SearchVideoResult>> searchVideo();

    @Endpoint(path = "searchuser")
    Observable4<SearchUserResult> searchUser();

    @Endpoint(path = "suggestvideo")
    Observable4<SuggestResult> suggestVideo();

    @Endpoint(path = "suggestuser")
    Observable4<SuggestResult> suggestUser();

    @Endpoint(path = "suggesttag")
    Observable4<EmptyResult> suggestTag();

    @Endpoint(path = "suggest")
    Observable4<SuggestAllResult> suggestAll();
}
