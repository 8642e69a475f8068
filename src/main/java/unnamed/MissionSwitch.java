package unnamed;

/**
 * Server switch (app config "missionInstantReward") that gives a mission's current reward at
 * once instead of after the viewed-video count.
 */
public final class MissionSwitch {
    private static final MissionSwitch INSTANCE = new MissionSwitch();

    public static MissionSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigHandler.getInstance().snapshot().optInt("missionInstantReward", 0) == 1;
    }
}
