/*
 * Holds the arguments of one followAction call, so that the call can be made later with a
 * FollowApi. apply builds the body with BlacklistApi.body and passes the message id last.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Records an action on a followed user's resource, for one message id.
 */
public final class FollowActionByIdRequest implements Function<FollowApi, Single<EmptyResult>> {
    final long id;
    final String auid;
    final String resId;
    final String extra;

    public FollowActionByIdRequest(long id, String auid, String resId, String extra) {
        this.id = id;
        this.auid = auid;
        this.resId = resId;
        this.extra = extra;
    }

    @Override
    public Single<EmptyResult> apply(FollowApi api) {
        // Same call as FollowActionRequest, apart from the extra trailing id in the body.
        return api.followAction(BlacklistApi.body("followAction", auid, resId, extra, id));
    }
}
