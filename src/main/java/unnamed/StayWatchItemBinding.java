/*
 * Abstract binding for a stay-watch card, holding its rounded content layout, description text and
 * title text. parentRef stores the owner reference that the subclass's click handler needs to
 * detach the card.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public abstract class StayWatchItemBinding extends ViewDataBinding {
    public final RoundedRelativeLayout contentLayout;
    public final TextView descView;
    public final TextView titleView;

    protected StayWatchItemBinding(Object dataBindingComponent, View root, RoundedRelativeLayout roundedRelativeLayout, TextView stayWatchDescTextView, TextView stayWatchTitleTextView) {
        super(dataBindingComponent, root, 0);
        this.contentLayout = roundedRelativeLayout;
        this.descView = stayWatchDescTextView;
        this.titleView = stayWatchTitleTextView;
    }

    /**
     * Set through setVariable in the subclass and read when a button is clicked.
     */
    protected Detachable.OwnerRef parentRef;
}
