/*
 * Base data binding for a notification category row: it holds the icon view and the two bound
 * values, and leaves to subclasses how the setters bind them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.message.model.NotificationMessageTypeBean;

/**
 * Binding of a notification category row: its icon, the category and the row's screen side.
 */
public abstract class NotificationItemBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    protected NotificationMessageTypeBean mMessageType;
    protected NotificationExtraInfo mViewModel;

    protected NotificationItemBaseBinding(DataBindingComponent bindingComponent, View root, ImageView iconView) {
        // Passing 0 declares no locally observed fields, so only the setters bring new values in.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
    }

    public abstract void setMessageType(NotificationMessageTypeBean messageType);

    public abstract void setViewModel(NotificationExtraInfo viewModel);
}
