/*
 * Drives two visibilities of a feed list layout from the two flags declared in FeedListBinding.
 * setEmptyVisible writes mVisible and sets bit 0x1, setLoadingVisible writes mPlaying and sets bit
 * 0x2, and invalidateAll sets 0x4; each one requests a rebind. executeBindings takes and clears
 * the bits, then shows emptyState when mVisible is true and shows the inner empty layout only when
 * both flags are true.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class FeedEmptyStateBinding extends FeedListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Views found by id fill slots 3 and 4 of the five-slot bindings array: the cover image
        // and the recycler view. Slots 0 to 2 hold the container, the inner layout and emptyState.
        sViewsWithIds.put(R.id.msg_empty_img, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    private final FrameLayout mContainer;
    private final LinearLayout mEmptyLayout;

    public FeedEmptyStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeedEmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DynamicLoadingImageView) bindings[3]
            , (RecyclerView) bindings[4], (EmptyStateView) bindings[2]
            );
        this.mContainer = (FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mEmptyLayout = (LinearLayout) bindings[1];
        this.mEmptyLayout.setTag(null);
        this.emptyState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setLoadingVisible(boolean playing) {
        // The playing parameter becomes mPlaying, which affects only the inner layout's
        // visibility.
        this.mPlaying = playing;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(CommunityBR.loadingVisible);

        super.requestRebind();
    }

    @Override
    public final void setEmptyVisible(boolean visible) {
        this.mVisible = visible;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(CommunityBR.emptyVisible);

        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visible = mVisible;
        boolean playing = mPlaying;
        // Defaults to View.GONE, so the inner layout stays hidden unless both flags are true.
        int visibleEmptyLayoutVisibilityInt = View.GONE;
        int visibleEmptyStateVisibilityInt;

        // Mask 0x5 means mVisible changed or a full rebind is due. The 0 in the else branch is
        // never applied, because emptyState is updated only under the same mask.
        if ((dirtyFlags & 0x5L) != 0) {
            if (visible) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            // read visible ? View.VISIBLE : View.GONE
            visibleEmptyStateVisibilityInt = visible ? View.VISIBLE : View.GONE;
        } else {
            visibleEmptyStateVisibilityInt = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (playing) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x10L) != 0 && (dirtyFlags & 0x5L) != 0) {
            if (visible) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        }
        // Example: mPlaying true and mVisible true show the inner layout; mPlaying true and
        // mVisible false hide both views; mPlaying false and mVisible true show emptyState and
        // hide the inner layout. Mask 0x7 covers both flag bits, so a change to either one
        // recomputes this.
        if ((dirtyFlags & 0x7L) != 0) {
            // read (playing ? visible : false) ? View.VISIBLE : View.GONE
            boolean playing_isVisible = playing && visible;
            if (playing_isVisible) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            if (playing_isVisible) {
                visibleEmptyLayoutVisibilityInt = View.VISIBLE;
            }
        } else {
            visibleEmptyLayoutVisibilityInt = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mEmptyLayout.setVisibility(visibleEmptyLayoutVisibilityInt);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.emptyState.setVisibility(visibleEmptyStateVisibilityInt);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Assigns 0x4, which both view masks include, so the next pass sets both visibilities.
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        if (CommunityBR.emptyVisible == variableId) {
            setEmptyVisible((boolean) variable);
            variableSet = true;
        }
        else if (CommunityBR.loadingVisible == variableId) {
            setLoadingVisible((boolean) variable);
            variableSet = true;
        }
        return variableSet;
    }
}
