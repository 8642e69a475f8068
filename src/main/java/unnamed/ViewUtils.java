/*
 * Sets up template lock and price views and filters repeated taps. lastClickTime is static and
 * shared, so a tap accepted through any caller counts against all later callers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewUtils {
    private static long lastClickTime = 0;

    public static void setShadowStyle(View view) {
        ShadowHelper.Config shadow = ShadowHelper.of(view);

        int black = view.getContext().getResources().getColor(R.color.black);
        shadow.shadowColor = black;

        float alpha = 0.3f;
        shadow.alpha = alpha;

        boolean bottom = true;
        shadow.bottom = bottom;

        boolean right = true;
        shadow.right = right;
        shadow.apply();
    }

    public static boolean isFastClick() {
        long clickTime = System.currentTimeMillis();
        long delta = clickTime - lastClickTime;
        // A tap within 500 ms of the last accepted one is fast and leaves lastClickTime unchanged.
        // Tapping every 400 ms passes at 0, is blocked at 400 and passes at 800. Because of abs, a
        // clock moved back by less than 500 ms also counts as fast.
        if (Math.abs(delta) < 500) {
            return true;
        }

        lastClickTime = clickTime;
        return false;
    }


    public static void setIconSize(View view){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // With no layout params, this creates RelativeLayout params centered in the parent
            // (rule 13 with -1 is CENTER_IN_PARENT set to true). Existing params of any type keep
            // their rules and only get the 30dp size.
            int round = DisplayUtils.dipToPixelsRounded(30.0f);
            layoutParams = new RelativeLayout.LayoutParams(round, round);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(13, -1);
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = DisplayUtils.dipToPixelsRounded(30.0f);
            layoutParams.height = DisplayUtils.dipToPixelsRounded(30.0f);
        }
    }

    public static void showLabel(TextView mLabelTemplateLabel, View mLabelIconLock) {
        mLabelIconLock.setVisibility(View.GONE);
        mLabelTemplateLabel.setVisibility(View.VISIBLE);
        mLabelTemplateLabel.setText(R.string.xiaoying_str_iap_unlock_template_list);
    }

    /**
     * A template to buy: the price area tells how to unlock it and the button beside it steps
     * aside.
     */
    public static void showIapPrice(TextView priceText, View button) {
        priceText.setText(R.string.xiaoying_str_iap_unlock_template_list);
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the lock icon
        // in showLabel.
        button.setVisibility(View.INVISIBLE);
    }

    /** A template unlocked by rating: the button shows only its lock picture, at icon size. */
    public static void showRateLock(TextView button) {
        button.setText("");
        setIconSize(button);
    }
}
