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
}
