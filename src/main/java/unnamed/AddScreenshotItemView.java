/*
 * A square tile holding a centred add icon, with the image view exposed to its owner.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The "add screenshot" tile at the end of the feedback screenshot strip.
 */
public final class AddScreenshotItemView extends FrameLayout {
    public final ImageView addButton;

    public AddScreenshotItemView(Context context) {
        super(context);
        // 64 dp in pixels, for example 128 px at density 2.0, used for both width and height.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        addButton = new ImageView(context);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setImageResource(R.drawable.feedback_icon_add_content);
        addView(addButton, new LayoutParams(size, size));
    }
}
