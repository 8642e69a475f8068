package unnamed;

import android.view.View;

import com.selvanex.teldedex.picker.R;

public final class ViewUtils {
    private static long lastClickTime = 0;

    /**
     * Black shadow at alpha 0.3 on the bottom and right edges.
     */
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

    /**
     * Returns true within 500 ms of the last accepted click. Rejected clicks do not reset the
     * timer. The state is static, so all callers share one window, and a clock moving back under
     * 500 ms also counts as fast.
     */
    public static boolean isFastClick() {
        long clickTime = System.currentTimeMillis();
        long delta = clickTime - lastClickTime;
        if (Math.abs(delta) < 500) {
            return true;
        }

        lastClickTime = clickTime;
        return false;
    }
}
