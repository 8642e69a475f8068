/*
 * Holds the arguments of one followAction call. apply turns a FollowApi into the Single for that
 * call, with a body built by BlacklistApi.body.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Records an action on a followed user's resource.
 */
public final class FollowActionRequest implements Function<FollowApi, Single<EmptyResult>> {
    final String auid;
    final String resId;
    final String extra;

    public FollowActionRequest(String auid, String resId, String extra) {
        this.auid = auid;
        this.resId = resId;
        this.extra = extra;
    }

    @Override
    public Single<EmptyResult> apply(FollowApi api) {
        // The body begins with the endpoint's own name, followed by the arguments in constructor
        // order.
        return api.followAction(BlacklistApi.body("followAction", auid, resId, extra));
    }
}
