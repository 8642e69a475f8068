/*
 * Builds a detail item row by inflating its layout into this RelativeLayout and keeping references
 * to the sponsor, content and time text views, a bottom spacer and a WebView, all left for callers
 * to fill or show.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

public final class DetailItemView extends RelativeLayout {
    public Space bottomSpace;
    public TextView contentView;
    public TextView sponsorView;
    public TextView timeView;
    public WebView webContentView;

    public DetailItemView(Context context) {
        super(context);
        // The inflated result is this view itself because it is attached as root, so each
        // findViewById below looks inside the new layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.feedback_layout_detail_item, this, true);
        this.sponsorView = (TextView) inflate.findViewById(R.id.feedback_item_detail_sponsor);
        this.contentView = (TextView) inflate.findViewById(R.id.feedback_item_detail_content);
        this.timeView = (TextView) inflate.findViewById(R.id.feedback_item_detail_time);
        this.bottomSpace = (Space) inflate.findViewById(R.id.feedback_item_bottom_space);
        this.webContentView = (WebView) inflate.findViewById(R.id.feedback_item_web_detail_content);
    }
}
