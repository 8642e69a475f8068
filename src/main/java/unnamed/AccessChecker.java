/*
 * Grants access by the parameter's code: "A2" and "C1" each pass a different set of three
 * BackgroundType values to VipManager's isAllowed, whose answer is returned.
 */
package unnamed;

import com.selvanex.teldedex.editor.permission.AccessParam;

public final class AccessChecker {

    public static boolean hasAccess(AccessParam param) {
        if ("A2".equals(param.code)) {
            return VipManager.getInstance().isAllowed(
                    BackgroundType.ALL.value,
                    BackgroundType.PREMIUM_PACK.value,
                    BackgroundType.DURATION_LIMIT.value);
        } else if ("C1".equals(param.code)) {
            return VipManager.getInstance().isAllowed(
                    BackgroundType.WATER_MARK.value,
                    BackgroundType.ALL.value,
                    BackgroundType.PREMIUM_PACK.value);
        }
        // Any other code, null included, is denied.
        return false;
    }
}
