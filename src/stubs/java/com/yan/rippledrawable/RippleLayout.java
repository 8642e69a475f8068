// Replacement for the rippledrawable library's RippleLayout helpers: wraps a background drawable in a touch ripple.

package com.yan.rippledrawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

public final class RippleLayout {
    /** Default ripple colour: translucent white. */
    public static final int a_4 = 0x33FFFFFF;

    private RippleLayout() {
    }

    /** content keeps showing under the ripple; the ripple is clipped to mask (unbounded when mask is null). */
    public static Drawable a(Drawable content, Drawable mask, int rippleColor) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask);
    }

    /** Ripple in the default colour, clipped to the content's own shape. */
    public static Drawable a(Drawable content) {
        return a(content, content, a_4);
    }
}
