/*
 * Retrofit interface for the user service. Each method POSTs an OkHttp request body to a relative
 * path and returns an RxJava Single of the parsed reply. The paths match the endpoint names that
 * the request builders append to the configured base, and several replies are read as generic
 * JsonParams instead of typed models. UserApiClient.getUserApi creates the implementation through
 * Retrofit.
 */
package unnamed;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import com.selvanex.teldedex.community.user.api.model.InterestTagResponseResult;
import com.selvanex.teldedex.community.user.api.model.RecommendUserResult;
import com.selvanex.teldedex.community.user.api.model.TagUserResponseResult;
import com.selvanex.teldedex.community.user.api.model.UserBadgeInfo;
import com.selvanex.teldedex.community.user.api.model.UserMasterInfoResult;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.List;
import io.reactivex.Single;
import retrofit2.http.POST;

interface UserApi {

    @POST("uc")
    Single<UserInfoResponse> getUserInfo(@Body RequestBody body);

    @POST("un")
    Single<InterestTagResponseResult> getInterestTags(@Body RequestBody body);

    @POST("uo")
    Single<TagUserResponseResult> getTagUsers(@Body RequestBody body);

    @POST("uw")
    Single<List<UserBadgeInfo>> getUserBadges(@Body RequestBody body);

    @POST("ud")
    Single<RecommendUserResult> getRecommendUsers(@Body RequestBody body);

    @POST("uh")
    Single<JsonParams> getBlockedUsers(@Body RequestBody body);

    @POST("ue")
    Single<JsonParams> updateUserSetting(@Body RequestBody body);

    @POST("uf")
    Single<JsonParams> getUserRelation(@Body RequestBody body);

    @POST("uu")
    Single<List<UserMasterInfoResult>> getMasterInfoList(@Body RequestBody body);

    @POST("exposureUsersByTag")
    Single<JsonParams> getExposureUsersByTag(@Body RequestBody body);

    @POST("deleteRecommendUser")
    Single<JsonParams> deleteRecommendUser(@Body RequestBody body);

    /**
     * Called by PlayScoreRequest to send video play scores.
     */
    @POST("uk")
    Single<JsonParams> getPendingUsers(@Body RequestBody body);
}
