/*
 * Data binding for the mission tips layout. The constructor maps three views (root frame, web
 * view, close button), clears their tags and invalidates everything. setCloseVisible marks bit 1
 * and requests a rebind. executeBindings applies visibility when bit 1 or 2 is set, and attaches
 * the listener that posts the mission refresh only on a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the mission tips block: the close button follows closeVisible and, when tapped, closes
 * the tips (the feed hides the block on the refresh event).
 */
public final class ImageToggleItemBinding extends ImageToggleBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout rootLayout;
    /** Dirty bits: 1 is closeVisible, 2 is a full invalidation. */
    private long mDirtyFlags = -1L;

    public ImageToggleItemBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of views to map; the private constructor reads indices 0, 1 and 2 of the
        // result.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageToggleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (WebView) bindings[1], (ImageView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // Forces the first binding pass to set the visibility and attach the close listener.
        invalidateAll();
    }

    @Override
    public final void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the lock, so a setCloseVisible made during binding
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers both bits. E.g. after only setCloseVisible (flags 1), visibility is
        // updated but the listener is not attached again.
        if ((dirtyFlags & 3L) != 0L) {
            this.closeButton.setVisibility(this.closeVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 2L) != 0L) {
            this.closeButton.setOnClickListener(v -> MissionLauncher.postMissionRefresh());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
