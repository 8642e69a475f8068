/*
 * Wraps a main drawable and an optional fallback drawable. Bounds, state, alpha, visibility and
 * drawing go to the main one, and subclasses react to decoded state flags. onStateChange turns the
 * state set into enabled, pressed, focused and hovered flags and hands them to updateState.
 * getActiveDrawable prefers the fallback for shaping effects. Only the main drawable has this
 * wrapper as its callback, and its invalidate and schedule requests are passed on as the wrapper's
 * own.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

abstract class DrawableWrapper extends Drawable implements Drawable.Callback {
    final Drawable mainDrawable, fallbackDrawable;
    /**
     * Last bounds applied to the children; subclasses size their masks and overlays from it.
     */
    final Rect bounds = new Rect();

    DrawableWrapper(Drawable mainDrawable, Drawable fallbackDrawable) {
        this.mainDrawable = mainDrawable;
        this.fallbackDrawable = fallbackDrawable;
        // With this wrapper as callback, the main drawable's invalidations reach the wrapper's
        // host.
        if(this.mainDrawable != null) this.mainDrawable.setCallback(this);
    }

    abstract void updateState(boolean enabled, boolean clicked, boolean focused, boolean hovered);

    final Drawable getActiveDrawable() {
        // The fallback wins whenever it is set; the result is null only when both drawables are
        // null.
        return fallbackDrawable == null ? mainDrawable : fallbackDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable d) {
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        if(mainDrawable != null) return mainDrawable.getIntrinsicWidth();
        if(fallbackDrawable != null) return fallbackDrawable.getIntrinsicWidth();
        return super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        if(mainDrawable != null) return mainDrawable.getIntrinsicHeight();
        if(fallbackDrawable != null) return fallbackDrawable.getIntrinsicHeight();
        return super.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Skips the child updates and the redraw when the framework reports the same bounds again.
        if(this.bounds.equals(bounds)) return;
        this.bounds.set(bounds);
        if(mainDrawable != null) {
            mainDrawable.setBounds(this.bounds);
        }
        if(fallbackDrawable != null) {
            fallbackDrawable.setBounds(this.bounds);
        }
        invalidateSelf();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if(mainDrawable != null) {
            mainDrawable.setState(stateSet);
        }

        boolean enabled = false, clicked = false, focused = false, hovered = false;
        for(int state : stateSet) {
            // Each flag is set only if its state appears in the set; without state_enabled, no
            // effect in the subclasses becomes active.
            if(state == android.R.attr.state_enabled) enabled = true;
            else if(state == android.R.attr.state_focused) focused = true;
            else if(state == android.R.attr.state_pressed) clicked = true;
            else if(state == android.R.attr.state_hovered) hovered = true;
        }
        updateState(enabled, clicked, focused, hovered);
        // Always reports a change, so the framework redraws after every state update.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        if(mainDrawable != null) {
            mainDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if(mainDrawable != null) {
            mainDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if(mainDrawable != null) {
            mainDrawable.setVisible(visible, restart);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void draw(Canvas canvas) {
        if(mainDrawable != null) {
            mainDrawable.draw(canvas);
        }
    }

    @Override
    public void scheduleDrawable(Drawable d, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable d, Runnable what) {
        unscheduleSelf(what);
    }

}
