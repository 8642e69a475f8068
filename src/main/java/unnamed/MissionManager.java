/*
 * Holds the singleton state of the reward-chest mission: the current ChestTask, its cache, the web
 * view that shows progress, and the popups. onItemViewed is the main path. Each newly viewed item
 * id is added to the task's claimed ids, and the progress within the current reward is updated. A
 * query string is built from the counts and loaded into the web view, and once a reward's quota is
 * met the task moves on to the next reward. isReady gates most entry points, and one-time popups
 * are tracked with preference flags.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * 任务管理
 */
public class MissionManager {

    /**
     * Pixel sizes computed once when the class loads.
     */
    public static final int popupWidth = DimenUtils.dp(275);
    public static final int popupMargin = DimenUtils.dp(63);

    private static volatile MissionManager instance;

    /**
     * Four fifths of the screen height, written by the constructor.
     */
    private static int screenHeight;
    /**
     * Height passed to the chest page: the reduced screen height scaled by 374/280 with integer
     * division. For example, a 2000-pixel screen gives 1600, and 1600*374/280 = 2137.
     */
    public static int popupHeightLimit;
    /** Height of the small tips bubble above the chest. */
    public static final int POPUP_HEIGHT = DimenUtils.dp(36);

    public CacheStore<ChestTask> missionCache;
    public JsWebView webView;
    public TextView titleView;
    public PopupWindow popupWindow;
    public PopupWindow guidePopup;
    /**
     * While true, isReady reports false, so item counting, URL building and the popup are all held
     * off.
     */
    public boolean loading;

    public ChestTask mission;

    private MissionManager() {
        // The cache store keeps ChestTask objects under the name set on the builder.
        CacheStore.ObjectStoreBuilder builder = new CacheStore.ObjectStoreBuilder(AppContextProvider.getAppContext(), ChestTask.class);
        builder.name = "other/mission";
        builder.name = ChestTask.class.getSimpleName();
        missionCache = builder.build();

        screenHeight = ScreenInfo.getScreenSize().height * 4 / 5; //屏幕高度的4/5
        popupHeightLimit = (screenHeight * 374) / 280;  //动态设置pop高度
    }

    /**
     * Double-checked locking on the volatile field yields a single instance even with concurrent
     * first callers.
     */
    public static MissionManager getInstance() {
        if (instance == null) {
            synchronized (MissionManager.class) {
                if (instance == null) {
                    instance = new MissionManager();
                }
            }
        }
        return instance;
    }

    public final void dismiss() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Ready means a task with a non-empty taskKey, at least one reward, and no load in progress.
     */
    public final boolean isReady() {
        return mission != null &&
                !TextUtils.isEmpty(mission.taskKey) &&
                mission.rewards != null &&
                mission.rewards.size() > 0 &&
                !loading;
    }

    /**
     * Counts one viewed item. Empty ids, ids already counted, and calls made before the task and
     * the web view exist are ignored.
     */
    public final void onItemViewed(String nextId) {
        if (TextUtils.isEmpty(nextId)) return;
        if (!isReady()) return;
        if (mission.claimedIds.contains(nextId)) return;
        if (webView == null) return;

        ChestTask curMission = mission;
        // 直接完成当前奖励
        if (curMission.instantReward && MissionSwitch.getInstance().isEnabled()) {
            // The instant path sets the counters as if one item had completed the reward and sets
            // stage to the reward's quota. The reward view is shown only to a logged-in user whose
            // web view belongs to an Activity.
            ChestReward reward = curMission.getCurrentReward();
            reward.claimedState.setValue(true);
            curMission.rewardCount.setValue(1);
            curMission.totalCount.setValue(1);
            curMission.receivedCount.setValue(0);
            curMission.stage = reward.maxCount;
            if (webView.getContext() instanceof Activity && UserServiceProxy.isLogin()) {
                MissionViews.showReward(webView, curMission);
            }
            return;
        }
        // A finished task counts no further items.
        if (curMission.isFinished()) return;

        // 如果是普通作品,更新任务数量,并刷新webview
        curMission.claimedIds.add(nextId);
        // claimedIds holds every counted id and stage holds the quota of the last completed
        // reward, so the difference is the progress toward the current reward. For example, 7 ids
        // with stage 5 gives 2.
        final int rewardCount = curMission.claimedIds.size() - curMission.stage;
        ChestReward currentReward = curMission.getCurrentReward();

        // Query defaults: the 1-based index of the current reward, its quota, and the progress
        // made.
        int paraStartIndex = curMission.currentIndex + 1;
        int paraCount = currentReward.maxCount;
        int paraTaskCount = rewardCount;
        curMission.rewardCount.setValue(rewardCount);

        if (rewardCount >= currentReward.maxCount) {
            //达到当前奖励的数量(currentReward.maxCount)时:
            //1.如果还有下个奖励,则请求参数中的任务数置0,奖励序号指向下一个奖励,总数取下一个奖励的数量
            //2.如果没有下一个奖励,则请求参数不变
            boolean hasNextReward = curMission.currentIndex + 1 < curMission.rewards.size();
            // When the quota is met and another reward exists, the query already points at the
            // next reward with zero progress. For example, currentIndex 0 gives index 2, count
            // taken from getReward(2), and taskcount 0.
            if (hasNextReward) {
                paraStartIndex = curMission.currentIndex + 2;
                paraCount = curMission.getReward(paraStartIndex).maxCount;
                paraTaskCount = 0;
            }
        }

        // 首次观看时上报并显示任务弹框
        if (!TextUtils.isEmpty(curMission.chestId)) {
            // The first-view popup needs progress above zero and the preference flag. The flag is
            // cleared after posting, so later calls skip it.
            if (rewardCount > 0) {
                if (PrefsManager.getInstance().getBoolean("pref_key_show_mission_start_web", true)) {
                    String param = buildUrlParams(paraTaskCount, 1, paraCount, curMission.rewards.size(), popupHeightLimit);
                    MissionStats.report("首次观看");
                    EventBus.getDefault().post(new TagFlagInfo(true, curMission.chestId + param, false));
                    PrefsManager.getInstance().putBoolean("pref_key_show_mission_start_web", false);
                }
            }
        }

        // Only an explicit FALSE triggers the load, so a null claimed state also skips reloading
        // the web view.
        if (Boolean.FALSE.equals(currentReward.claimedState.getValue())) {
            String param = buildUrlParams(paraTaskCount, paraStartIndex, paraCount, curMission.rewards.size(), popupWidth);
            DebugLogger.info("load url : " + (curMission.taskKey + param));
            webView.loadUrl(curMission.taskKey + param);
        }

        // Completing a reward marks it claimed, records its quota as the new stage, moves to the
        // next reward, and resets progress. totalCount becomes the number of completed rewards,
        // capped at the reward count.
        if (rewardCount >= currentReward.maxCount) {
            currentReward.claimedState.setValue(true);
            curMission.stage = currentReward.maxCount;
            curMission.currentIndex++;
            curMission.rewardCount.setValue(0);
            curMission.totalCount.setValue(Math.min(curMission.currentIndex, curMission.rewards.size()));

            PrefsManager.getInstance().putBoolean("pref_key_has_mission_done_before", true);
            // 首次达标时上报并显示弹框
            if (!TextUtils.isEmpty(curMission.chestId)) {
                if (PrefsManager.getInstance().getBoolean("pref_key_show_mission_done_web", true)) {
                    // Here taskcount is the full quota, so the page shows the reward as reached.
                    String param = buildUrlParams(paraCount, paraStartIndex, paraCount, curMission.rewards.size(), popupHeightLimit);
                    MissionStats.report("首次可领取");
                    EventBus.getDefault().post(new TagFlagInfo(true, curMission.chestId + param, true));
                    PrefsManager.getInstance().putBoolean("pref_key_show_mission_done_web", false);
                }
            }

            // A count that passes the quota instead of hitting it exactly reports nothing here.
            if (rewardCount == currentReward.maxCount) {
                MissionStats.report("未領取");
            }
        } else {
            // Below the quota, the report is the unclaimed state if fewer rewards were received
            // than completed; otherwise it is the current progress number.
            Integer r = curMission.receivedCount.getValue();
            Integer t = curMission.totalCount.getValue();
            if (r == null || t == null) return;

            if (r < t) {
                MissionStats.report("未領取");
            } else {
                MissionStats.report(rewardCount + "");
            }
        }
    }

    /**
     * Builds a "?"-prefixed query string in insertion order from the counts, the height and the
     * device id, and returns "" when not ready so callers append nothing. For example, (2, 1, 5,
     * 3, 770) gives ?taskcount=2&count=5&RewardCount=3&curMissionIndex=1&height=770&duid=... .
     */
    public final String buildUrlParams(int rewardCount, int currentMissionIndex,
                                int rewardTableNum, int rewardsNum, int height) {
        if (!isReady()) {
            return "";
        }
        AppContextProvider.getAppContext();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("taskcount", rewardCount + "");
        params.put("count", rewardTableNum + "");
        params.put("RewardCount", rewardsNum + "");
        params.put("curMissionIndex", currentMissionIndex + "");
        params.put("height", height + "");
        params.put("duid", ClickThrottle.getDuid());
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Removes the separator the loop leaves after the last pair.
        int lastIndex = sb.lastIndexOf("&");
        if (lastIndex == sb.length() - 1) {
            sb.deleteCharAt(lastIndex);
        }
        return sb.toString();
    }

    /**
     * Shows the mission popup at the bottom of the container and reports the task state.
     * popupWindow must already be set whenever the task is ready.
     */
    final void showPopup(final View container) {
        if (!isReady()) {
            return;
        }
        popupWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        MissionStats.reportState(mission);
    }
}
