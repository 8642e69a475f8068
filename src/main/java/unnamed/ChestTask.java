package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChestTask {
    public boolean canReceive;
    public String chestId;
    public int currentIndex;
    public ObservableValue<Integer> rewardCount = new ObservableValue(Integer.valueOf(0));
    public List<ChestReward> rewards;
    public int stage;
    public String taskKey;
    public long timestamp;
    /** The current reward is given at once, without counting viewed videos. */
    public boolean instantReward;
    /** When the last reward was claimed (ms). */
    public long claimTime;
    public Set<String> claimedIds = new HashSet();
    public ObservableValue<Integer> totalCount = new ObservableValue(Integer.valueOf(0));
    public ObservableValue<Integer> receivedCount = new ObservableValue(Integer.valueOf(0));

    public static boolean isBefore(int i, int i2) {
        return i2 < i;
    }

    public final ChestReward getCurrentReward() {
        return getReward(this.currentIndex);
    }

    // Indexes past the end fall back to the last reward
    final ChestReward getReward(int rewardIndex) {
        return rewardIndex >= this.rewards.size() ? (ChestReward) this.rewards.get(this.rewards.size() - 1) : (ChestReward) this.rewards.get(rewardIndex);
    }

    /** Every reward's count has been reached. */
    public final boolean isFinished() {
        return rewards == null || currentIndex >= rewards.size();
    }

    public final boolean isAllReceived() {
        boolean allReceived = false;
        Integer num = (Integer) this.totalCount.getValue();
        if (num != null && num.intValue() >= this.rewards.size()) {
            allReceived = true;
        }
        return allReceived;
    }
}
