/*
 * of returns a Config whose public fields the caller sets before calling apply. apply wraps the
 * current background, or a transparent one, in a two-layer drawable: a solid shadow rectangle
 * below and the content above. Each layer is inset so the shadow shows only on the chosen edges.
 * size defaults to 3 dp rounded to pixels.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * Puts a flat shadow of the given colour and alpha behind a view's background, showing on the
 * chosen edges (size px wide).
 */
public final class ShadowHelper {
    private ShadowHelper() {
    }

    public static Config of(View view) {
        return new Config(view);
    }

    public static final class Config {
        private final View view;
        public int shadowColor = Color.BLACK;
        public float alpha = 0.3f;
        public boolean left, top, right, bottom;
        public int size;

        Config(View view) {
            this.view = view;
            this.size = Math.round(3 * view.getResources().getDisplayMetrics().density);
        }

        public void apply() {
            GradientDrawable shadow = new GradientDrawable();
            // alpha goes into the top byte and shadowColor keeps only its RGB; for example, alpha
            // 0.3 gives round(76.5) = 77, so black becomes 0x4D000000.
            shadow.setColor((Math.round(alpha * 255) << 24) | (shadowColor & 0xFFFFFF));
            Drawable content = view.getBackground() != null ? view.getBackground() : new ColorDrawable(Color.TRANSPARENT);
            LayerDrawable layers = new LayerDrawable(new Drawable[]{shadow, content});
            // The insets complement each other. On a chosen edge the shadow reaches the border and
            // the content is pulled in by size; on the other edges it is the reverse. With bottom
            // only, the shadow is inset on the left, top and right, and the content only at the
            // bottom.
            layers.setLayerInset(0, left ? 0 : size, top ? 0 : size, right ? 0 : size, bottom ? 0 : size);
            layers.setLayerInset(1, left ? size : 0, top ? size : 0, right ? size : 0, bottom ? size : 0);
            view.setBackground(layers);
        }
    }
}
