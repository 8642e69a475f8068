/*
 * Builds one 64 dp square screenshot cell, cropped to fill, with a 20 dp delete icon over its top
 * end corner. Both views are public, so the caller sets the image and the remove click.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One picked screenshot in the feedback strip, with a remove button in its corner.
 */
public final class ScreenshotItemView extends FrameLayout {
    public final ImageView coverView;
    public final ImageView removeButton;

    public ScreenshotItemView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp times density, truncated to whole pixels; for example, 64 dp at density
        // 2.75 gives 176 px.
        int size = (int) (64 * density);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(size, size));
        removeButton = new ImageView(context);
        removeButton.setImageResource(android.R.drawable.ic_delete);
        int buttonSize = (int) (20 * density);
        addView(removeButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
    }
}
