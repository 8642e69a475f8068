/*
 * Declares the search service's endpoints as Retrofit calls, each a POST to a relative path with a
 * raw RequestBody, returning a single RxJava result. Video search comes wrapped in ApiResponse2,
 * user search and the suggestions are parsed into their own model types, and tag suggestions come
 * back as JsonParams.
 */
package unnamed;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.selvanex.teldedex.community.search.api.model.SearchUserResult;
import com.selvanex.teldedex.community.search.api.model.SearchVideoResult;
import com.selvanex.teldedex.community.search.api.model.SuggestAllResult;
import com.selvanex.teldedex.community.search.api.model.SuggestResult;
import io.reactivex.Single;

interface SearchApi {

    @POST("searchvideo")
    Single<ApiResponse2<SearchVideoResult>> searchVideo(@Body RequestBody body);

    @POST("searchuser")
    Single<SearchUserResult> searchUser(@Body RequestBody body);

    @POST("suggestvideo")
    Single<SuggestResult> suggestVideo(@Body RequestBody body);

    @POST("suggestuser")
    Single<SuggestResult> suggestUser(@Body RequestBody body);

    @POST("suggesttag")
    Single<JsonParams> suggestTag(@Body RequestBody body);

    @POST("suggest")
    Single<SuggestAllResult> suggestAll(@Body RequestBody body);
}
