package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.user.UserServiceProxy;

/**
 * A gold membership bought in the store is verified once it is tied to a signed-in account.
 */
public final class GoldVerifier {
    private static boolean hasGold;

    /** Re-reads whether a gold membership is owned. */
    public static void checkGold() {
        hasGold = EntitlementUtil.hasEntitlement(BackgroundType.GOLD_MONTHLY.id)
                || EntitlementUtil.hasEntitlement(BackgroundType.GOLD_YEARLY.id);
    }

    public static boolean isVerified(Context context) {
        checkGold();
        return !hasGold || UserServiceProxy.isLogin();
    }

    /** Whether a gold membership is owned and verified. */
    public static boolean verify(Context context) {
        checkGold();
        return hasGold && isVerified(context);
    }

    /** Runs onVerified once the owned gold membership is verified. */
    public static void verifyGold(Context context, Runnable onVerified) {
        if (verify(context) && onVerified != null) {
            onVerified.run();
        }
    }
}
