/*
 * Builds the "NumState" property for mission analytics, either from a given label or from a label
 * derived from a ChestTask's counters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MissionStats {
    /**
     * 上报任务状态
     */
    public static void report(String state) {
        Map<String, String> props = new HashMap<>();
        props.put("NumState", state);
        AppContextProvider.getAppContext();
    }

    /**
     * Chooses the label in this order. First, all rewards received. Second, rewards still waiting
     * to be received, with a first-prompt label shown once through a preference flag. Otherwise,
     * the current progress capped at the reward's quota; for example, progress 7 with quota 5
     * gives "5". Nothing is built when either counter is null.
     */
    static void reportState(ChestTask task) {
        Integer receivedCount = task.receivedCount.getValue();
        Integer totalCount = task.totalCount.getValue();

        if (receivedCount != null && totalCount != null) {
            ChestReward reward = task.getCurrentReward();
            String state;
            if (receivedCount > 0 && receivedCount == task.rewards.size()) {
                state = "已领取";
            } else if (receivedCount < totalCount) {
                if (!PrefsManager.getInstance().getBoolean("pref_key_first_rewards_clicked", false)) {
                    PrefsManager.getInstance().putBoolean("pref_key_first_rewards_clicked", true);
                    state = "首次领取提示";
                } else {
                    state = "普通领取提示";
                }
            } else {
                Integer rewardCount = task.rewardCount.getValue();
                if (rewardCount == null) return;
                state = rewardCount >= reward.maxCount ? reward.maxCount + "" : rewardCount + "";
            }

            Map<String, String> props = new HashMap<>();
            props.put("NumState", state);
            AppContextProvider.getAppContext();
        }

    }
}
