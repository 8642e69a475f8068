/*
 * Declares Retrofit endpoints, each a POST whose path is relative to the Retrofit base URL and
 * whose whole request is the given RequestBody. Each returns an RxJava Single that emits the
 * parsed answer once or an error. Several endpoints share a result type, so one model parses their
 * answers.
 */
package unnamed;

import com.selvanex.teldedex.community.follow.api.model.BlackListResult;
import com.selvanex.teldedex.community.follow.api.model.FollowListResult;
import com.selvanex.teldedex.community.follow.api.model.FollowStateResult;
import com.selvanex.teldedex.community.follow.api.model.FollowUserResult;
import com.selvanex.teldedex.community.follow.api.model.FollowedUserResult;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The follow and blacklist calls of the user service ("u"); each posts a signed form body.
 */
public interface FollowApi {
    /**
     * follow and unfollow both parse into FollowUserResult.
     */
    @POST("follow")
    Single<FollowUserResult> follow(@Body RequestBody body);

    @POST("unfollow")
    Single<FollowUserResult> unfollow(@Body RequestBody body);

    @POST("followAction")
    Single<EmptyResult> followAction(@Body RequestBody body);

    /**
     * followList and fansList share FollowListResult, so both lists are read by the same model.
     */
    @POST("followList")
    Single<FollowListResult> followList(@Body RequestBody body);

    @POST("fansList")
    Single<FollowListResult> fansList(@Body RequestBody body);

    @POST("followedUsers")
    Single<FollowedUserResult> followedUsers(@Body RequestBody body);

    @POST("followState")
    Single<FollowStateResult> followState(@Body RequestBody body);

    @POST("blacklist")
    Single<BlackListResult> blacklist(@Body RequestBody body);

    @POST("blacklistAdd")
    Single<EmptyResult> blacklistAdd(@Body RequestBody body);

    @POST("blacklistRemove")
    Single<EmptyResult> blacklistRemove(@Body RequestBody body);

    /**
     * blacklistStateParams posts to this same path but parses the answer as JsonParams, so a
     * change to the path must be made in both.
     */
    @POST("blacklistState")
    Single<EmptyResult> blacklistState(@Body RequestBody body);

    /** The same answer, as ChatActivity reads it. */
    @POST("blacklistState")
    Single<JsonParams> blacklistStateParams(@Body RequestBody body);
}
