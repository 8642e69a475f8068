/*
 * Holds the views of a feed list layout and the two flags its visibility setters write. In
 * FeedEmptyStateBinding, setLoadingVisible stores mPlaying and setEmptyVisible stores mVisible,
 * and executeBindings reads both to show or hide the empty views.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class FeedListBinding extends ViewDataBinding {

    protected boolean mPlaying;
    protected boolean mVisible;

    public abstract void setLoadingVisible(boolean playing);
    public abstract void setEmptyVisible(boolean visible);

    public final DynamicLoadingImageView coverImage;

    public final RecyclerView recyclerView;

    public final EmptyStateView emptyState;

    protected FeedListBinding(Object bindingComponent
            , View root
            , DynamicLoadingImageView coverImage
            , RecyclerView recyclerView, EmptyStateView emptyState
    ) {
        super(bindingComponent, root, 0);
        this.coverImage = coverImage;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }
}
