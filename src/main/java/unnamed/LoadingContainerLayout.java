/*
 * Dark container that switches between a rotating loading image and one content view. init
 * inflates the loading widget, setContentView adds the content, and showLoading and showContent
 * flip which of the two is visible.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.widget.LoadingImageView;
import androidx.core.content.ContextCompat;

public class LoadingContainerLayout extends RelativeLayout {
    private View contentView;
    private LoadingImageView loadingView;

    public LoadingContainerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public LoadingContainerLayout(Context context, AttributeSet attributeSet, byte b) {
        super(context, attributeSet, 0);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_141414));
        loadingView = (LoadingImageView) LayoutInflater.from(context).inflate(R.layout.editorx_layout_widget_resource_loadding, this, true).findViewById(R.id.wrl_icon);
        LayoutParams layoutParams = (LayoutParams) loadingView.getLayoutParams();
        layoutParams.addRule(13);
        loadingView.setLayoutParams(layoutParams);
    }

    /**
     * A null view is ignored. The content fills the layout at child index 1, after the first child
     * added by init.
     */
    public final void setContentView(View view) {
        if (view == null) {
            return;
        }
        contentView = view;
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        addView(view, 1, layoutParams);
    }

    public final void showContent() {
        // Both views must exist, so before setContentView is called, this method and showLoading
        // do nothing.
        if (loadingView == null || contentView == null) {
            return;
        }
        loadingView.setVisibility(8);
        contentView.setVisibility(0);
        // The loading animation is cleared after the image is hidden, so it stops while the
        // content is shown.
        loadingView.clearAnimation();
    }

    public final void showLoading() {
        if (loadingView == null || contentView == null) {
            return;
        }
        loadingView.setVisibility(0);
        contentView.setVisibility(8);
        loadingView.startRotation();
    }
}
