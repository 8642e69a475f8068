/*
 * Process-wide holder of the current watermark snapshot, created lazily with double-checked
 * locking.
 */
package unnamed;

public class WatermarkManager {
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed instance.
     */
    private static volatile WatermarkManager instance;
    public ScaleRotateSnapshot watermarkModel;
    private WatermarkManager() {
    }

    public static WatermarkManager getInstance() {
        if (instance == null) {
            synchronized (WatermarkManager.class) {
                if (instance == null) {
                    instance = new WatermarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Config is refreshed before the check flag is read. Returns null only when a check is
     * required and the user watermark is locked; otherwise returns the stored snapshot, which may
     * itself be null.
     */
    public final ScaleRotateSnapshot getAvailableWatermark() {
        AppConfigUtil.refresh();
        boolean shouldCheck = AppConfigUtil.isCheckRequired();
        if (shouldCheck && !VipManager.getInstance().isUnlocked(BackgroundType.USER_WATER_MARK.value)) {
            return null;
        }
        return watermarkModel;
    }
}
