package unnamed;

/**
 * The reward shown for a watch mission.
 */
public class MissionInfo {
    public int rewardCount;
}
