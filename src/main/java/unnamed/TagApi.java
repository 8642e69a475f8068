/*
 * Retrofit interface for the tag endpoints. Each method POSTs a signed request body to a path
 * relative to the client's base URL and returns a single reply. The call classes append the same
 * path suffixes when they build the URL that gets signed.
 */
package unnamed;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.selvanex.teldedex.community.tag.api.model.ActivityDetailResult;
import com.selvanex.teldedex.community.tag.api.model.ActivityJoinInfo;
import com.selvanex.teldedex.community.tag.api.model.ActivityRecommendUserInfo;
import com.selvanex.teldedex.community.tag.api.model.ActivityVideoListResult;
import com.selvanex.teldedex.community.tag.api.model.HotTagInfo;
import com.selvanex.teldedex.community.tag.api.model.MixedDataResponseResult;
import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;
import com.selvanex.teldedex.community.tag.api.model.TopUserListResult;

import java.util.List;
import io.reactivex.Single;

interface TagApi {
    /**
     * The only endpoint whose reply is wrapped in ApiResponse2; the others return the model
     * directly.
     */
    @POST("yd")
    Single<ApiResponse2<ActivityDetailResult>> getActivityDetail(@Body RequestBody body);

    /**
     * Called from TagRequests.joinActivity.
     */
    @POST("yf")
    Single<ActivityJoinInfo> getActivityJoinInfo(@Body RequestBody body);

    @POST("ye")
    Single<ActivityVideoListResult> getActivityVideoList(@Body RequestBody body);

    @POST("yb")
    Single<List<HotTagInfo>> getHotTags(@Body RequestBody body);

    @POST("yi")
    Single<MixedDataResponseResult> getMixedData(@Body RequestBody body);

    @POST("yk")
    Single<List<ActivityRecommendUserInfo>> getRecommendUsers(@Body RequestBody body);

    @POST("yj")
    Single<TopUserListResult> getTopUsers(@Body RequestBody body);

    /**
     * The one path with a word rather than a short code; TagSearchCall uses the same suffix.
     */
    @POST("tagsearch")
    Single<List<SearchTagInfo>> searchTags(@Body RequestBody body);
}
