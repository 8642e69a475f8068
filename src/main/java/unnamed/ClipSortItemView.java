/*
 * Grid cell for one clip: inflates its layout into itself and keeps direct references to the cover
 * image, duration text, image mask and order label that ClipSortAdapter fills while binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.xyui.RoundCornerImageView;

public final class ClipSortItemView extends RelativeLayout {
    RoundCornerImageView cover;
    TextView duration;
    ImageView mask;
    TextView order;

    public ClipSortItemView(Context context) {
        super(context, null, 0);
        // With attachToRoot true, inflate returns this view itself, so the lookups on inflate and
        // the direct findViewById for the mask search the same tree.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.editor_clip_sort_item_layout, this, true);
        this.cover = (RoundCornerImageView) inflate.findViewById(R.id.item_cover);
        this.duration = (TextView) inflate.findViewById(R.id.item_duration);
        this.mask = (ImageView) findViewById(R.id.iv_item_mask);
        this.order = (TextView) inflate.findViewById(R.id.item_order);
    }

    /**
     * The label text is always updated, but it is shown (0, VISIBLE) only when visible is true and
     * is otherwise GONE (8).
     */
    public final void setOrder(boolean visible, int position) {
        this.order.setText(String.valueOf(position));
        this.order.setVisibility(visible ? 0 : 8);
    }
}
