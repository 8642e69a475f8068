package unnamed;

import android.util.Log;

/**
 * Records how a reward-ad offer for a template ended: the template, the user's action and
 * whether the ad was watched.
 */
public final class RewardAdTracker {

    private RewardAdTracker() {
    }

    public static void trackDismiss(String templateId, String action, boolean adWatched) {
        Log.i("RewardAdTracker", "dismiss template=" + templateId + " action=" + action + " watched=" + adWatched);
    }
}
