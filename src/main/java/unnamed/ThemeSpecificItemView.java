/*
 * Theme item view with a cover, title and focus icon. It inflates its own layout, rounds the cover
 * corners by 4 dp and toggles the focus icon on request. Clicks reach the listener through
 * SpecificItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class ThemeSpecificItemView extends RelativeLayout {

    DynamicLoadingImageView coverImage;
    ImageView focusIcon;
    /**
     * Read at click time by SpecificItemClickListener; when it is null, clicks are ignored.
     */
    ThemeDetailItemListener listener;
    TextView titleText;

    public ThemeSpecificItemView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.editor_theme_detail_specific_item_view_layout, this, true);
        this.coverImage = (DynamicLoadingImageView) findViewById(R.id.item_cover);
        this.focusIcon = (ImageView) findViewById(R.id.iv_focus);
        this.titleText = (TextView) findViewById(R.id.item_title);
        this.coverImage.setCornerRadius(DimenUtils.dpToPx(4));
    }

    /**
     * true makes the focus icon VISIBLE (0); false makes it GONE (8), which also removes it from
     * the layout.
     */
    public final void setFocused(boolean z) {
        ImageView imageView;
        int i;
        if (z) {
            imageView = this.focusIcon;
            i = 0;
        } else {
            imageView = this.focusIcon;
            i = 8;
        }
        imageView.setVisibility(i);
    }
}
