/*
 * Binds a gallery tile to a GalleryItem and follows changes to that item's selected property.
 * setUser moves the shared callback from the previous item to the new one, so only the current
 * item's changes trigger a rebind. Every trigger goes through invalidateAll and one dirty flag;
 * executeBindings then writes the title and the selected state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of comm_view_item_whatsapp_gallery: shows the tile's duration and mirrors the item's
 * selected flag on the select button.
 */
public final class CommViewItemWhatsappGalleryBinding extends UserAvatarItemBinding {
    /**
     * Any change to the registered property invalidates the whole tile; propertyId is ignored.
     */
    private final ObservableProperty.OnPropertyChangedCallback selectedCallback =
            new ObservableProperty.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(ObservableProperty observableProperty, int propertyId) {
                    invalidateAll();
                }
            };
    private boolean dirty = true;

    public CommViewItemWhatsappGalleryBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three views passed to the base class as slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CommViewItemWhatsappGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setUser(GalleryItem user) {
        if (mUser != null) {
            // Detaching first stops the previous item from rebinding this tile after it has been
            // replaced, for example when the tile is recycled.
            mUser.selected.removeOnPropertyChangedCallback(selectedCallback);
        }
        mUser = user;
        // With null, no callback is added; the old one was already removed above.
        if (user != null) {
            user.selected.addOnPropertyChangedCallback(selectedCallback);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change that comes in during binding schedules another
            // pass.
            dirty = false;
        }
        GalleryItem user = mUser;
        // A null item leaves the previous title and selection on screen.
        if (user != null) {
            titleView.setText(user.title);
            Boolean selected = user.selected.getValue();
            // A null value counts as not selected.
            selectButton.setSelected(selected != null && selected);
        }
    }
}
