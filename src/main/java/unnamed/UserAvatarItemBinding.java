/*
 * Holds the three views a generated binding passes in and the GalleryItem last bound; subclasses
 * implement setUser, and getUser returns whatever they stored in mUser.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base of a WhatsApp status tile: the thumbnail, its duration and the select button.
 */
public abstract class UserAvatarItemBinding extends ViewDataBinding {
    public final ImageView thumbView;
    public final TextView titleView;
    public final ImageView selectButton;
    protected GalleryItem mUser;

    protected UserAvatarItemBinding(Object bindingComponent, View root, ImageView thumbView, TextView titleView,
                                    ImageView selectButton) {
        // Zero tells ViewDataBinding there are no observable local fields to track.
        super(bindingComponent, root, 0);
        this.thumbView = thumbView;
        this.titleView = titleView;
        this.selectButton = selectButton;
    }

    public abstract void setUser(GalleryItem user);

    public final GalleryItem getUser() {
        return mUser;
    }
}
