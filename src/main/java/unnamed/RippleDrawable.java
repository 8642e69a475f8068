/*
 * Draws the main drawable and a circle around the touch hotspot that grows while pressed and fades
 * out on release, masked to the active drawable's shape. updateState starts an enter animation on
 * press and an exit animation when the state turns inactive. Both drive RippleState.radius and the
 * paint alpha through update listeners, and draw paints the circle whenever RippleState holds an
 * animator. RippleEndListener clears that animator when the exit animation ends, and the circle is
 * no longer drawn.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.DecelerateInterpolator;

public final class RippleDrawable extends DrawableWrapper {
    private final RippleState rippleState;
    private final int duration;
    private int alpha;
    final Paint paint;
    /**
     * Hotspot in bounds coordinates, clamped by setHotspot; computeRadius measures the farthest
     * corner from it.
     */
    private final PointF hotspot;

    // Diagonal of the bounds, or the distance from the hotspot to the farthest corner.
    private static float computeRadius(RippleDrawable drawable, boolean maxRadius) {
        float x = drawable.bounds.width();
        float y = drawable.bounds.height();
        if (maxRadius) {
            x = Math.max(drawable.hotspot.x, drawable.bounds.width() - drawable.hotspot.x);
            y = Math.max(drawable.hotspot.y, drawable.bounds.height() - drawable.hotspot.y);
        }
        // For 200 by 100 bounds and hotspot (50, 50), the plain value is sqrt(200² + 100²) ≈
        // 223.6, while the hotspot value uses (150, 50) and gives ≈ 158.1.
        return (float) Math.sqrt(Math.pow(x, 2.0D) + Math.pow(y, 2.0D));
    }

    final class RippleState {
        // the drawable this state belongs to
        final RippleDrawable rippleDrawable = RippleDrawable.this;
        float radius = 0;
        /**
         * A non-null animator makes draw paint the circle; the enter animator stays set after it
         * finishes, so the circle remains until release.
         */
        ValueAnimator animator;

        final void cancelAnimator() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }

        static ValueAnimator createAnimator(int duration, ValueAnimator.AnimatorUpdateListener listener) {
            // The animated value counts milliseconds from 0 to duration, which the listeners
            // compare against 350.
            ValueAnimator animator = ValueAnimator.ofInt(0, duration);
            animator.setDuration(duration);
            animator.addUpdateListener(listener);
            return animator;
        }
    }

    @Override
    final void updateState(boolean enabled, boolean clicked, boolean focused, boolean hovered) {
        boolean isActive = enabled && (clicked || focused || hovered);
        if (enabled && clicked) {
            RippleState rippleState = this.rippleState;
            float from = computeRadius(rippleState.rippleDrawable, false);
            float to = computeRadius(rippleState.rippleDrawable, true);
            // Radius the enter animation starts from: a quarter of the farthest-corner distance,
            // at most 50.
            float darker = Math.min(to / 4.0F, 50.0F);
            int alpha = rippleState.rippleDrawable.alpha;
            // The old animator is cancelled before the replacement is stored, so a cancelled exit
            // animation's end listener clears the old reference, not the new one.
            rippleState.cancelAnimator();
            // Continuing the example, (int)(223.6 / 158.1 * 223.6) gives 316 ms, and the circle
            // grows from about 39.5 to 223.6.
            int duration = (int) (from / to * from);
            rippleState.animator = RippleState.createAnimator(duration, new RippleEnterListener(rippleState, alpha, duration, from, darker));
            rippleState.animator.setInterpolator(new DecelerateInterpolator(0.8F));
            rippleState.animator.start();
        }
        if (isActive) {
            if (paint.getShader() == null && bounds.width() != 0 && bounds.height() != 0) {
                Drawable drawable = getActiveDrawable();
                Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8);
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Canvas canvas = new Canvas(bitmap);
                if (drawable == null) {
                    drawable = new ShapeDrawable();
                    drawable.setBounds(bounds);
                }
                drawable.draw(canvas);
                paint.setShader(shader);
            }
        } else {
            RippleState rippleState = this.rippleState;
            // Only a ripple that was started gets an exit animation; losing focus or hover with no
            // animator does nothing here.
            if (rippleState.animator != null) {
                rippleState.cancelAnimator();
                float from = computeRadius(rippleState.rippleDrawable, true);
                // The exit circle starts at no less than a third of the farthest-corner distance
                // and grows toward that distance while fading over 350 ms.
                float to = Math.max(from / 3.0F, rippleState.radius);
                int alpha = rippleState.rippleDrawable.alpha;
                rippleState.animator = RippleState.createAnimator(350, new RippleExitListener(rippleState, from, to, alpha));
                rippleState.animator.setInterpolator(new DecelerateInterpolator());
                rippleState.animator.addListener(new RippleEndListener(rippleState));
                rippleState.animator.start();
            }
        }
        if (rippleState.animator != null) {
            invalidateSelf();
        }
    }

    public RippleDrawable(Drawable mainDrawable, Drawable secondaryDrawable, int color) {
        super(mainDrawable, secondaryDrawable);
        duration = 350;
        hotspot = new PointF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setColorFilter(new PorterDuffColorFilter(Color.argb(185, Color.red(color), Color.green(color), Color.blue(color)), PorterDuff.Mode.SRC_IN));
        alpha = paint.getAlpha();
        rippleState = new RippleState();
    }


    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        RippleState rippleState = this.rippleState;
        if (rippleState.animator != null) {
            // The paint's mask shader and color filter confine the circle to the active drawable's
            // shape.
            canvas.drawCircle(hotspot.x, hotspot.y, rippleState.radius, paint);
        }
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            RippleState rippleState = this.rippleState;
            ValueAnimator animator = rippleState.animator;
            if (animator != null && animator.isRunning()) {
                rippleState.animator.end();
            }
            // Ending and dropping the animator stops the circle at once, and clearing the shader
            // makes the next activation capture a fresh mask.
            this.rippleState.animator = null;
            paint.setShader(null);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public final void setHotspot(float x, float y) {
        super.setHotspot(x, y);
        // Clamping keeps the hotspot inside the bounds, so computeRadius distances stay within the
        // diagonal.
        x = Math.min(Math.max(x, 0.0F), bounds.width());
        y = Math.min(Math.max(y, 0.0F), bounds.height());
        hotspot.set(x, y);
    }
}
