/*
 * Holds the one shared CommConfig that CommConfigParseTask replaces, and answers feature switches
 * from it; each flag is on only when its int field equals 1. Half-community support comes from the
 * app state's SNS config instead, and the privacy-switch check follows it.
 */
package unnamed;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.config.model.CommConfig;

public class CommConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CommConfigManager instance;
    /**
     * Starts as a default CommConfig and is reassigned as a whole by CommConfigParseTask.
     */
    public CommConfig config = new CommConfig();

    private CommConfigManager() {
    }

    public final boolean isActivityTitleEnabled() {
        return this.config.ActivityTitle == 1;
    }

    /** Whether profiles show the studio-VIP state icon. */
    public final boolean isSvipSupport() {
        return this.config.SvipSupport == 1;
    }

    public final boolean isMidEastCreatorEnabled() {
        return this.config.openMidEastCreator == 1;
    }

    /** Without the full community (half mode) a video cannot be switched public/private. */
    public static boolean isPrivacySwitchHidden() {
        return isHalfCommSupport();
    }

    public static boolean isHalfCommSupport() {
        return AppStateModel.getInstance().mSnsConfig.isHalfCommSupport();
    }

    public static CommConfigManager getInstance() {
        if (CommConfigManager.instance == null) {
            synchronized (CommConfigManager.class) {
                if (CommConfigManager.instance == null) {
                    CommConfigManager.instance = new CommConfigManager();
                }
            }
        }
        return CommConfigManager.instance;
    }
}
