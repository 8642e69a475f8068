/*
 * Singleton preferences store named "comm_MissionSp" holding one boolean under the key
 * "needShowHiddenMission", false by default. ChestPrivilegeHelper sets it to false after a
 * successful chest claim.
 */
package unnamed;

public class MissionPrefs extends SpBackedConfig {
    private static volatile MissionPrefs instance;

    @Override
    public final String getSpName() {
        // SpBackedConfig uses this name to choose which store backs the sp field.
        return "comm_MissionSp";
    }

    MissionPrefs() {
    }

    /**
     * Double-checked locking on a volatile instance, as in InterestTagManager.
     */
    public static MissionPrefs getInstance() {
        if (instance == null) {
            synchronized (MissionPrefs.class) {
                if (instance == null) {
                    instance = new MissionPrefs();
                }
            }
        }
        return instance;
    }

    public final boolean isHiddenMissionShown() {
        // Reads false when the key was never written.
        return this.sp.getBoolean("needShowHiddenMission", false);
    }

    public final void setHiddenMissionShown(boolean z) {
        this.sp.putBoolean("needShowHiddenMission", z);
    }
}
