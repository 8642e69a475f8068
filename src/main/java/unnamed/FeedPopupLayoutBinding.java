/*
 * Binds the feed video screen's layout with no expressions: mapBindings finds the views by id, and
 * the private constructor hands them to the ViewPagerBinding base and keeps the root. The dirty
 * flag only records whether a rebind is pending, since executeBindings has nothing to set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.XYViewPager;

/**
 * Binding of the feed video screen (layout comm_act_feed_video): the pager (video feed and
 * profile), the popup layer with the comment panel and the more-actions panel, and the
 * "video deleted" hint. Nothing is bound by expression.
 */
public final class FeedPopupLayoutBinding extends ViewPagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root FrameLayout, read at
     * construction.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so bindings count as pending until invalidateAll or
     * executeBindings replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.feed_view_pager, 1);
        sViewsWithIds.put(R.id.feed_popup_layout, 2);
        sViewsWithIds.put(R.id.feed_comment_layout, 3);
        sViewsWithIds.put(R.id.feed_more_action_layout, 4);
        sViewsWithIds.put(R.id.feed_deleted_hint, 5);
    }

    public FeedPopupLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FeedPopupLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BottomPopupLayout) bindings[2], (CommentLayout) bindings[3], (TextView) bindings[5],
                (FeedMoreActionView) bindings[4], (XYViewPager) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the layout tag from the root view before setRootTag tags it for this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        // Guarded by the same lock as the other reads and writes of the flag.
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are bound here, so every id is refused.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
