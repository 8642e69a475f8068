package unnamed;

import com.selvanex.teldedex.community.follow.api.model.FollowUserResult;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Follows a user: the user, the resource the follow came from and whether it was already followed.
 */
public final class FollowRequest implements Function<FollowApi, Single<FollowUserResult>> {
    final String ownerAuid;
    final String userResId;
    final String hasFollow;

    public FollowRequest(String ownerAuid, String userResId, String hasFollow) {
        this.ownerAuid = ownerAuid;
        this.userResId = userResId;
        this.hasFollow = hasFollow;
    }

    @Override
    public Single<FollowUserResult> apply(FollowApi api) {
        return api.follow(BlacklistApi.body("follow", ownerAuid, userResId, hasFollow));
    }
}
