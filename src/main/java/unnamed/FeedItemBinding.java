/*
 * Declares the cover image and title view of a chest task feed item, together with its ChestTask
 * and ChestClickHandler variables, which subclasses set through the two abstract setters.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class FeedItemBinding extends ViewDataBinding {
    protected ChestTask mItemData;
    protected ChestClickHandler mStatusData;
    public final DynamicLoadingImageView coverImage;
    public final RoundedTextView titleView;

    protected FeedItemBinding(Object bindingComponent, View root
        , DynamicLoadingImageView coverImage
        , RoundedTextView titleView
    ) {
        // Passes 3 as the count of observable fields the binding tracks.
        super(bindingComponent, root, 3);
    this.coverImage = coverImage;
    this.titleView = titleView;
    }

    public abstract void setItemData(ChestTask used);
    public abstract void setStatusData(ChestClickHandler mission);

}
