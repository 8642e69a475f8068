/*
 * Builds a fixed-size frame in code. It holds a dark, center-cropped image filling a 54 dp square
 * and a white 10 sp centered caption pinned to the bottom edge. The image view is public so
 * loaders can set the bitmap directly, while the caption changes only through setCoverText.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The project cover in front of the clip track: a square thumbnail with a caption.
 */
public class CoverView extends FrameLayout {
    public final ImageView coverImageView;
    private final TextView captionView;

    public CoverView(Context context) {
        super(context);
        // The same 54 dp size is recomputed in onMeasure, so the children's layout params and the
        // frame's own measured size stay equal.
        int size = (int) DisplayUtils3.dpToPx(context, 54);
        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setBackgroundColor(Color.DKGRAY);
        addView(coverImageView, new LayoutParams(size, size));
        captionView = new TextView(context);
        captionView.setTextColor(Color.WHITE);
        captionView.setTextSize(10);
        captionView.setGravity(Gravity.CENTER);
        captionView.setText(R.string.xiaoying_str_ve_cover_title);
        addView(captionView, new LayoutParams(size, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Sets the caption from a string resource; 0 leaves it as it is.
     */
    public void setCoverText(int resId) {
        if (resId != 0) {
            captionView.setText(resId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) DisplayUtils3.dpToPx(getContext(), 54);
        // Both specs are forced to EXACTLY at the square size, so whatever the parent offers, for
        // example match_parent, the view always measures 54 dp by 54 dp.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
}
