/*
 * Inflates the detail header layout into this RelativeLayout and exposes its title, content and
 * time text views as public fields for callers to fill.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailItemHeaderView extends RelativeLayout {
    public TextView contentView;
    public TextView timeView;
    public TextView titleView;

    public DetailItemHeaderView(Context context) {
        super(context);
        // Attaching with true makes this view the parent, so the lookups below search the inflated
        // children.
        View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.feedback_layout_detail_item_header, this, true);
        this.titleView = (TextView) inflate.findViewById(R.id.feedback_detail_item_title);
        this.contentView = (TextView) inflate.findViewById(R.id.feedback_detail_item_content);
        this.timeView = (TextView) inflate.findViewById(R.id.feedback_detail_item_time);
    }
}
