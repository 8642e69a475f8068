package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * UI drawables plus per-item lookups: products are keyed by string; rewards, coupons and
 * subscriptions by long ids.
 */
public interface UiResourceProvider {

    Drawable getVipIcon();

    Drawable getBadgeIcon();

    Drawable getLoginIcon();

    Drawable getEmptyIcon();

    Drawable getErrorIcon();

    boolean isProductOwned(String gameCode);

    long getProductPrice(String gameCode);

    long getProductCurrency(String gameCode);

    String formatExpiry(long milliseconds);

    boolean isRewardClaimed(long resId);

    boolean isCouponUsed(long tplId);

    boolean isSubscriptionActive(long quotaId);

    void showMessage(Context context, String text);

    void clearCache();

    Drawable getVipIconLarge();

    Drawable getAdLockIcon();

    Drawable getAdLockIconLarge();

    Drawable getLimitFreeIcon();

    Drawable getLimitFreeIconLarge();

    /** Whether a template may be unlocked by watching a reward ad. */
    boolean isAdUnlockable(long ttid);

    /** The store model (TemplateType value) of a template, or null. */
    String getTemplateType(long ttid);

    /** The user rated the app to unlock a rate-locked template. */
    void onRateUnlocked();
}
