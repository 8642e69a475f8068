package unnamed;

import android.content.ContentValues;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes my new follow state towards a user to the stored list of followed users and tells the
 * screens (FollowStateUpdateEvent).
 */
public final class UserFollowStateUpdater {
    private UserFollowStateUpdater() {
    }

    public static void update(Context context, String auid, int followState) {
        FollowManager.getInstance().putFollowState(auid, followState);
        ContentValues values = new ContentValues();
        values.put("followState", followState);
        context.getContentResolver().update(ProviderConfig.getUri("FollowedUserList"), values, "auidDigest = ?", new String[]{auid});
        EventBus.getDefault().post(new FollowStateUpdateEvent(auid, followState));
    }
}
