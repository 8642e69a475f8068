/*
 * Decides whether a share platform, given by its id, is offered. Nothing is offered unless the
 * community feature is on and the app state reports being in China. Past those two gates, each id
 * either follows one of two config switches (nonzero means on), is always off, or is on by
 * default.
 */
package unnamed;

import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * sns 支持与否判断
 */
public final class SnsSupportChecker {
    /**
     * @param platform 平台id
     */
    public static boolean isSnsEnabled(int platform) {
        boolean result;
        if (!AppStateModel.getInstance().getSnsConfig().isCommunitySupport()) {
            result = false;
        } else if (!AppStateModel.getInstance().isInChina()) {
            result = false;
        } else {
            // For example, id 6 follows the first switch, id 10 the second, id 50 is always off,
            // and an unlisted id such as 2 is on.
            switch (platform) {
                case 7:
                case 6:
                case 47:
                    result = ((ActivityConfig.AppConfigHolder) null).getConfig().switches.firstGroupSwitch != 0;
                    break;

                case 11:
                case 10:
                case 1:
                    result = ((ActivityConfig.AppConfigHolder) null).getConfig().switches.secondGroupSwitch != 0;
                    break;
                case 100:
                case 31:
                case 26:
                case 50:
                case 54:
                case 57:
                    result = false;
                    break;
                default:
                    result = true;
            }
        }
        return result;
    }
}
