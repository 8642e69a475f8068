/*
 * Draws the main drawable and, while it is enabled and pressed, focused or hovered, paints a color
 * overlay clipped to the shape of the active drawable. The shape is captured once into an
 * alpha-only bitmap used as the paint's shader. The SRC_IN color filter recolors that alpha with
 * the given color.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

public final class MaskDrawable extends DrawableWrapper {
    private boolean active;
    private final Paint paint = new Paint();


    @Override
    final void updateState(boolean enabled, boolean clicked, boolean focused, boolean hovered) {
        active = enabled && (clicked || focused || hovered);
        // The shader is built lazily and then reused, and zero-sized bounds are skipped because a
        // bitmap needs positive dimensions.
        if (active && paint.getShader() == null && bounds.width() != 0 && bounds.height() != 0) {
            Drawable drawable = getActiveDrawable();
            Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Canvas canvas = new Canvas(bitmap);
            if (drawable == null) {
                // A ShapeDrawable with no shape fills its bounds, so the mask then covers the
                // whole area.
                drawable = new ShapeDrawable();
                drawable.setBounds(bounds);
            }
            drawable.draw(canvas);
            paint.setShader(shader);
        }
        invalidateSelf();
    }

    public MaskDrawable(Drawable mainDrawable, Drawable secondaryDrawable, int color) {
        super(mainDrawable, secondaryDrawable);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (!active) return;
        if (paint.getShader() != null) {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        if (!isVisible()) {
            // Runs while the drawable is still marked invisible, before the base updates
            // visibility; dropping the cached shader forces a new mask capture on the next active
            // state.
            paint.setShader(null);
        }
        return super.setVisible(visible, restart);
    }

}
