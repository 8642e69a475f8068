/*
 * A square footer tile, inflated from a layout, that forwards its click to an optional
 * FooterClickListener and lets callers replace its label with a string resource. Its side is
 * derived from the screen width, so that two tiles and three 15-unit gaps fill one row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.xygallery.R;

public final class GalleryFooterView extends RelativeLayout {
    private Context context;
    private RelativeLayout footerLayout;
    private FooterClickListener footerListener;
    private TextView scanText;

    public interface FooterClickListener {
        void onFooterClick();
    }

    public final void setButtonText(int stringResId) {
        // The label is looked up by id in the constructor and may be absent from the layout, so
        // the update is skipped when it is null.
        if(this.scanText != null) this.scanText.setText(stringResId);
    }
    public final void setOnFooterClickListener(FooterClickListener listener) {
        this.footerListener = listener;
    }
    public GalleryFooterView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gallery_include_foot_view, this, true);
        this.footerLayout = (RelativeLayout) findViewById(R.id.gallery_footer_layout);
        this.scanText = (TextView) findViewById(R.id.gallery_footer_scan_text);
        this.footerLayout.setOnClickListener(new OnClickListener() {
            @Override public final void onClick(View v) {
                // The listener can be set after construction or not at all; clicks made while it
                // is null are dropped.
                if(GalleryFooterView.this.footerListener != null) {
                    GalleryFooterView.this.footerListener.onFooterClick();
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = this.footerLayout.getLayoutParams();
        // Side = (screen width - 3 gaps) / 2. If ScreenInfo reports 1080 and dpToPx returns 45 for
        // 15, the result is (1080 - 135) / 2 = 472 after integer division.
        layoutParams.width = (ScreenInfo.getInstance().screenWidth - (DimenUtils.dpToPx(this.context, 15) * 3)) / 2;
        // The height uses the same formula, which keeps the tile square.
        layoutParams.height = (ScreenInfo.getInstance().screenWidth - (DimenUtils.dpToPx(this.context, 15) * 3)) / 2;
        this.footerLayout.setLayoutParams(layoutParams);
    }
}
