/*
 * Decides once, at construction, whether a duration limit or a template purchase limit applies.
 * The duration check runs first and takes priority: when it limits, the template check is never
 * run and themeAvailable stays false.
 */
package unnamed;

import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;

final class FeatureLimitState {

    private final long templateId;
    private final long durationMs;
    boolean durationLimited;
    boolean themeAvailable;

    FeatureLimitState(long templateId, long durationMs) {
        this.templateId = templateId;
        this.durationMs = durationMs;
        durationLimited = shouldLimitForDuration();
        // Example: a 400000 ms project without the duration privilege or unlock sets
        // durationLimited to true, so themeAvailable is false and the app config is not loaded.
        themeAvailable = !durationLimited && shouldLimitForTemplate();
    }

    private boolean shouldLimitForDuration() {
        // 300000 ms is five minutes
        return durationMs > 300000L
                && !VipManager.getInstance().hasPrivilege(BackgroundType.DURATION_LIMIT.key)
                && !VipStatusHelper.isUnlocked(BackgroundType.DURATION_LIMIT.key);
    }

    private boolean shouldLimitForTemplate() {
        AppConfigUtil.load();
        boolean unrestricted = AppConfigUtil.isUnrestricted();
        return !unrestricted && templateId > 0 && TemplatePurchaseHelper.isNeedToPurchase(templateId)
                && !VipManager.getInstance().hasPrivilege(BackgroundType.TEMPLATE_THEME.key)
                && !VipStatusHelper.isUnlocked(BackgroundType.TEMPLATE_THEME.key);
    }
}
