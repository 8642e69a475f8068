package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.user.api.model.UserBadgeInfo;

import java.util.HashMap;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Badge requests run on the IO scheduler and deliver on the main thread. BadgesCallback also
 * writes successful results to the badge cache.
 */
public final class UserBadgeLoader {

    /**
     * Persisted cache shape: one badge list per user id.
     */
    public static class BadgeCache {
        /**
         * key - userId
         * value - badge list
         */
        HashMap<String, List<UserBadgeInfo>> entries;
    }

    /**
     * load user badges
     *
     * @param context  Context
     * @param userId   user id
     * @param callback request call back
     */
    public static void loadUserBadges(final Context context, final String userId, final RequestCallback<List<UserBadgeInfo>> callback) {
        // fire the request
        UserApiClient.getUserApi()
                .flatMap(new UserBadgesRequest(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BadgesCallback(callback, context, userId));
    }
}
