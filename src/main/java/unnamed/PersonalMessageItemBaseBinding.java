/*
 * Abstract data-binding base for one personal-message list row. It exposes the avatar, divider,
 * name and time views that a subclass constructor passes in. It also holds the message bean and
 * handler that subclasses store through the two abstract setters. It observes no fields, so it
 * passes a local field count of 0 to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.message.model.PersonalMessageBean;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class PersonalMessageItemBaseBinding extends ViewDataBinding
{

    public final DynamicLoadingImageView avatarView;
    public final View divider;
    public final TextView nameView;
    public final TextView timeView;
    protected PersonalMessageBean mPersonalMessage;
    protected PersonalMessageHandler mHandler;

    /**
     * timeView comes before nameView in this parameter list, so subclasses must pass them in that
     * order.
     */
    protected PersonalMessageItemBaseBinding(Object bindingComponent, View root, DynamicLoadingImageView avatarView, View divider, TextView timeView, TextView nameView)
    {
        super(bindingComponent, root, 0);
        this.avatarView = avatarView;
        this.divider = divider;
        this.timeView = timeView;
        this.nameView = nameView;
    }

    public abstract void setPersonalMessage(PersonalMessageBean personalMessage);

    public abstract void setListener(PersonalMessageHandler listener);

}
