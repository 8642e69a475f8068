/*
 * Overlays a tinted copy of the main drawable while it is enabled and pressed, focused or hovered,
 * and drops the copy when the state turns inactive. The copy is built on the first active update
 * from the main drawable's constant state and tinted with the given color. When no copy can be
 * made, a plain color fill over the bounds is used instead.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

public final class TintDrawable extends DrawableWrapper {
    private boolean active;
    private Drawable tintedDrawable;
    private int color;

    @Override
    final void updateState(boolean enabled, boolean clicked, boolean focused, boolean hovered) {
        active = enabled && (clicked || focused || hovered);
        if (active) {
            // A state-list main drawable never gets an overlay, because this branch is skipped and
            // tintedDrawable stays null.
            if (tintedDrawable == null && !(mainDrawable instanceof StateListDrawable)) {
                if (mainDrawable != null) {
                    Drawable.ConstantState state;
                    if ((state = mainDrawable.getConstantState()) != null) {
                        Drawable newDrawable = state.newDrawable();
                        ColorStateList list = ColorStateList.valueOf(color);
                        // Mutating the wrapped new instance keeps the tint off other drawables
                        // that share the same constant state.
                        Drawable drawable = DrawableCompat.wrap(newDrawable).mutate();
                        DrawableCompat.setTintList(drawable, list);
                        tintedDrawable = drawable;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tintedDrawable.setLayoutDirection(mainDrawable.getLayoutDirection());
                        }
                    }
                }
                if (tintedDrawable == null) {
                    tintedDrawable = new ColorDrawable(color);
                }
                tintedDrawable.setBounds(bounds);
                // With this wrapper as callback, the overlay's invalidations reach the wrapper's
                // host.
                tintedDrawable.setCallback(this);
            }
        } else {
            if (tintedDrawable != null) {
                // Detaching before dropping stops the discarded overlay from calling back, and the
                // next activation builds a new one.
                tintedDrawable.setCallback(null);
                tintedDrawable = null;
            }
        }
        invalidateSelf();
    }

    public TintDrawable(Drawable mainDrawable, Drawable secondaryDrawable, int color) {
        super(mainDrawable, secondaryDrawable);
        this.color = color;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (active && tintedDrawable != null) {
            tintedDrawable.draw(canvas);
        }
    }
}
