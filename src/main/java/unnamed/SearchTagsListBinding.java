/*
 * setTags, or setVariable with the tags id, stores the list, sets dirty bit 1 and requests a
 * rebind. executeBindings later takes and clears the bits under the lock. If either bit is set, it
 * shows or hides the outer layout and hands the tags to TagListBinder. invalidateAll goes the same
 * way with bit 2.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.List;

/**
 * Binds the hot search tags block: hidden while there are no tags, otherwise the tags fill the
 * tag view.
 */
public final class SearchTagsListBinding extends SearchTagsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout itemLayout;
    /** Dirty bits: 1 is tags, 2 is a full invalidation. */
    private long mDirtyFlags = -1L;

    public SearchTagsListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects two views from the root: index 0 is the outer LinearLayout and
        // index 1 is the tag view, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SearchTagsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SearchTagView) bindings[1]);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.tagFlowLayout.setTag(null);
        // Chips in this block post source hot_tag when tapped without a listener.
        this.tagFlowLayout.source = "hot_tag";
        setRootTag(root);
        // The first rebind runs even before any tags are set, so the layout starts hidden for null
        // tags.
        invalidateAll();
    }

    @Override
    public final void setTags(List<SearchTagBean> tags) {
        this.mTags = tags;
        // Dirty bits change only under this object's lock, the same lock executeBindings holds
        // while it reads and resets them. A bit set during a rebind is therefore kept for the next
        // one.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CommunityBR.tags);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers both bits. For example, after setTags with an empty list the flags are 1:
        // the layout goes GONE and TagListBinder still receives the empty list.
        if ((dirtyFlags & 3L) != 0L) {
            List<SearchTagBean> tags = this.mTags;
            this.itemLayout.setVisibility(tags == null || tags.isEmpty() ? View.GONE : View.VISIBLE);
            TagListBinder.bindTagList(this.tagFlowLayout, tags);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is set, including the all-bits value the field starts with.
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
        // Only the tags variable is accepted; any other id returns false.
        if (CommunityBR.tags == variableId) {
            setTags((List<SearchTagBean>) variable);
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never cause a rebind.
        return false;
    }
}
