/*
 * Loads the page for a mission's current reward into a WebView, then opens the mission popup over
 * the activity that hosts that WebView.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Shows the mission popup with the page of the reward just given.
 */
public final class MissionViews {
    private MissionViews() {
    }

    public static void showReward(WebView webView, ChestTask mission) {
        MissionManager manager = MissionManager.getInstance();
        ChestReward reward = mission.getCurrentReward();
        // The reward's maxCount fills both the first and third arguments, and the shown step is
        // currentIndex + 1, so index 0 is step 1.
        String param = manager.buildUrlParams(reward.maxCount, mission.currentIndex + 1, reward.maxCount,
                mission.rewards.size(), MissionManager.popupWidth);
        webView.loadUrl(mission.taskKey + param);
        // The WebView must have been created with an Activity context, since its context is cast
        // to Activity here.
        MissionLauncher.showMissionPopup((Activity) webView.getContext());
    }
}
