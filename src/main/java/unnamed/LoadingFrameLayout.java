package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A frame over the support chat list that shows a (turning) loading icon while messages load.
 */
public final class LoadingFrameLayout extends FrameLayout {
    public final ImageView loadImgView;

    public LoadingFrameLayout(Context context) {
        this(context, null);
    }

    public LoadingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadImgView = new ImageView(context);
        addView(loadImgView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadImg(int resId) {
        loadImgView.setImageResource(resId);
    }
}
