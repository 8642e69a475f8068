/*
 * Binds the feed action bar. Its root and eleven id-mapped views are handed to the base class, but
 * no bound value reaches any view. setVariable only stores the like state and the two chest
 * objects, and executeBindings only clears the dirty bits.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class FeedActionBarBindingImpl extends FeedActionBarBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 11 of the twelve-slot array from mapBindings; slot 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.feed_playcount_action, 1);
        sViewsWithIds.put(R.id.feed_like_action_rl, 2);
        sViewsWithIds.put(R.id.feed_like_action_img, 3);
        sViewsWithIds.put(R.id.feed_like_anima_img, 4);
        sViewsWithIds.put(R.id.feed_like_action, 5);
        sViewsWithIds.put(R.id.feed_comment_action, 6);
        sViewsWithIds.put(R.id.feed_download_rl, 7);
        sViewsWithIds.put(R.id.feed_download_action, 8);
        sViewsWithIds.put(R.id.feed_downloading_bg, 9);
        sViewsWithIds.put(R.id.feed_share_action, 10);
        sViewsWithIds.put(R.id.feed_more_action, 11);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        // 8 is the only bit ever set here, so hasPendingBindings stays true until the next pass.
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Always false, because nothing observable is tracked.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FeedActionBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FeedActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[6], (TextView) bindings[8], (RelativeLayout) bindings[7], (TextView) bindings[9], (TextView) bindings[5], (ImageView) bindings[3], (RelativeLayout) bindings[2], (ImageView) bindings[4], (TextView) bindings[11], (TextView) bindings[1], (TextView) bindings[10]);
        // Set to all ones until invalidateAll below replaces it with 8.
        this.mDirtyFlags = -1;
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (CommunityBR.hasLiked == variableId) {
            this.mHasLiked = (Boolean) variable;
        } else if (CommunityBR.chestTask == variableId) {
            this.mPresenter = (ChestTask) variable;
        } else if (CommunityBR.chestClickHandler == variableId) {
            this.mViewModel = (ChestClickHandler) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
