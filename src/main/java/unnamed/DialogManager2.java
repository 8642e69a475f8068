/*
 * Decides whether a product's dialog may be shown and tears down the single shared dialog, with
 * all state held in static fields.
 */
package unnamed;

import android.app.Dialog;

import com.selvanex.teldedex.router.ad.AdServiceProxy;

public final class DialogManager2 {
    public static DialogCallback callback;
    private static Dialog dialog;
    private static int positionId;

    public interface DialogCallback {
    }

    /**
     * Products not enabled in config are refused first. A listed product can show unless the
     * ANIM_TITLE background code is locked; any other product uses the config lock flag as the
     * answer.
     */
    public static boolean canShow(String productId) {
        if (!AppConfigUtil.getInstance().isEnabledFor(productId)) {
            return false;
        }
        if (PayManagerFacade.getInstance().isProductListed(productId)) {
            return !VipManager.getInstance().isLocked(BackgroundType.ANIM_TITLE.code);
        }
        return AppConfigUtil.getInstance().isLocked(productId);
    }

    /**
     * The field is cleared and the ad position released even when no dialog was showing. An
     * IllegalArgumentException from dismiss is logged, not thrown.
     */
    public static void dismissDialog() {
        Dialog dialog2 = dialog;
        if (dialog2 != null && dialog2.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                PayManagerFacade.getInstance().logError(e);
            }
        }
        dialog = null;
        AdServiceProxy.execute("releasePosition", positionId);
    }
}
