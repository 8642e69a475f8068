/*
 * Declares the views of a slide list item (an icon, an action icon, a label and a divider) and
 * stores position, title and checked state for subclasses. setTitle is the only abstract setter,
 * and the binding tracks no observable fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SlideItemBinding extends ViewDataBinding {

    protected int mPosition;
    protected String mTitle;
    protected boolean mChecked;

    public abstract void setTitle(String title);

    public final ImageView iconView;

    public final ImageView actionIcon;

    public final TextView labelView;

    public final View divider;

    protected SlideItemBinding(Object bindingComponent
            , View root
            , ImageView iconView
            , ImageView actionIcon
            , TextView labelView
            , View divider
    ) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.actionIcon = actionIcon;
        this.labelView = labelView;
        this.divider = divider;
    }
}
