/*
 * Binding that switches a results list and an empty-state text view between VISIBLE and GONE from
 * one boolean. setEmpty or invalidateAll sets a bit in mDirtyFlags and asks for a rebind;
 * executeBindings then takes and clears the bits under the lock and writes both visibilities, so
 * the two views always get opposite states. No observable fields are watched, so only the setter,
 * setVariable or invalidation cause work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class EmptyStateBinding extends SearchSubLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;
    // Bit set of bindings waiting to be rebound
    private long mDirtyFlags = -1L;

    /**
     * setEmpty uses bit 0x1 and invalidateAll bit 0x2; mDirtyFlags starts at -1, but the
     * constructor's invalidateAll replaces it with 0x2 before any pass runs.
     */
    @Override
    public final void setEmpty(final boolean value) {
        this.isEmpty = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(CommunityBR.empty);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long l = 0;
        boolean isVisibleEmpty_isEmpty = false;
        int visibilityEmpty = 0;
        int visibilityRecyclerView = 0;
        boolean isEmpty = false;
        boolean isVisibleEmpty = false;
        synchronized (this) {
            l = mDirtyFlags;
            // Clearing the bits while holding the lock means a setter called during this pass sets
            // them again and gets its own rebind.
            mDirtyFlags = 0;
        }
        isEmpty = this.isEmpty;

        //flags for DataBinding checking
        if ((l & 0x3L) != 0) {
            // Evaluating booleans
            isVisibleEmpty = isEmpty;
            isVisibleEmpty_isEmpty = !(isEmpty);
            if ((l & 0x3L) != 0) {
                l = isVisibleEmpty ? (l | 0x8L) : (l | 0x4L);
                l = isVisibleEmpty_isEmpty ? (l | 0x10L) : (l | 0x20L);
            }

            // Evaluating result onto bindings
            visibilityEmpty = isVisibleEmpty ? View.GONE : View.VISIBLE;
            // The result views call setEmpty(true) with results and setEmpty(false) with none: true
            // gives recyclerView VISIBLE and emptyView GONE; false gives the reverse.
            visibilityRecyclerView = isVisibleEmpty_isEmpty ? View.GONE : View.VISIBLE;
        }
        //data flag for write data
        if ((l & 0x3L) != 0) {
            // Writing data
            this.recyclerView.setVisibility(visibilityRecyclerView);
            this.emptyView.setVisibility(visibilityEmpty);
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
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false because the binding tracks no observable fields, so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only CommunityBR.empty is accepted and its value is unboxed to boolean; any other id
        // returns false so the caller knows this layout lacks that variable.
        if (CommunityBR.empty == variableId) {
            setEmpty((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public EmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns its 3 bound views; both null tables mean
        // no included layouts and no views bound by id only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            , (TextView) bindings[2]
            );
        this.container = (FrameLayout) bindings[0];
        // Clearing the tags the layout put on these views marks them as handled; setRootTag then
        // links the root view to this binding.
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
