/*
 * Static checks that gate exporting: whether the HD entitlement is missing, whether the current
 * project may be exported given its duration and the app config, and a pro-plan check.
 * Entitlements are looked up in VipManager by the product code of a BackgroundType value.
 */
package unnamed;

import android.content.Context;

import com.selvanex.mobile.engine.support.utils.EngineFeatureSupport;

public final class ExportPermissionUtil {

    /**
     * Returns false at once when the HD entitlement is held. Tier numbers 1, 2, 4 and 5 select the
     * 720p, 1080p, 2k and 4k types.
     */
    public static boolean isResolutionLocked(int tierIndex) {
        if (!isHDNotPurchased()) {
            return false;
        }
        if (tierIndex == 1) {
            BackgroundType type = BackgroundType.HD_720p;
            VipStatusHelper.isLegacyVip();
        }
        if (tierIndex == 2) {
            BackgroundType type = BackgroundType.HD_1080p;
            VipStatusHelper.isLegacyVip();
        }
        if (tierIndex == 4) {
            BackgroundType type = BackgroundType.HD_2k;
            VipStatusHelper.isLegacyVip();
        }
        if (tierIndex == 5) {
            BackgroundType type = BackgroundType.HD_4k;
            VipStatusHelper.isLegacyVip();
        }
        return false;
    }

    /**
     * The checks run in order and stop at the first false: no context, duration-limit entitlement
     * held, no current project or storyboard, storyboard too long. Only after these does the
     * loaded app config decide. LocalVideoCache is loaded before the duration check.
     */
    public static boolean canExportProject(Context context, ProjectManager pm) {
        if (context == null) {
            return false;
        }
        if (VipManager.getInstance().hasEntitlement(BackgroundType.DURATION_LIMIT.productCode)) {
            return false;
        }
        ProjectItem current = pm.getCurrentItem();
        if (current == null || current.getStoryboard() == null) {
            return false;
        }
        LocalVideoCache.ensureLoaded();
        // Checks the storyboard duration against a 300000 ms limit.
        if (!new DurationChecker(context.getResources(), current.getStoryboard().getDuration(), 300000).isValid()) {
            return false;
        }
        AppConfigUtil.load();
        return AppConfigUtil.isExportAllowed();
    }

    public static boolean isProPlanRequired() {
        if (EngineFeatureSupport.isFeatureSupported()) {
            return false;
        }
        return ((ActivityConfig.AppConfigHolder) null).getConfig().isEnabled();
    }

    /**
     * True when the HD entitlement is not held; the result is also written to the debug log.
     */
    public static boolean isHDNotPurchased() {
        boolean result = !VipManager.getInstance().hasEntitlement(BackgroundType.HD.productCode);
        DebugLogger.log(">>>> isHDNotPurchased=" + result);
        return result;
    }
}
