/*
 * Base binding for a count badge: it exposes badgeView and countText and keeps the bound count in
 * mCount, which CountBadgeBindingImpl writes in setVariable and renders as text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CountBadgeBinding extends ViewDataBinding {

    protected int mCount;

    public final BadgeView badgeView;

    public final TextView countText;

    protected CountBadgeBinding(Object bindingComponent
            , View root
            , BadgeView badgeView
            , TextView countText
    ) {
        super(bindingComponent, root, 0);
        this.badgeView = badgeView;
        this.countText = countText;
    }
}
