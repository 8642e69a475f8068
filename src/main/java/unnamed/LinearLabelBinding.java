/*
 * Concrete binding for the label layout with no bound variables: it only maps the root container
 * and the label view, and its dirty flag just tracks whether a rebind is pending.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class LinearLabelBinding extends AbstractLabelBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set; the constructor's invalidateAll lowers it to 1 before any binding
     * runs.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(2131366120, 1);
    }

    public LinearLabelBinding(DataBindingComponent bindingComponent, View root) {
        // Maps two views: index 0 is the root container, and index 1 is the view whose id
        // sViewsWithIds assigns to slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }

    private LinearLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[1]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * There are no variables, so binding only clears the pending flag.
     */
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }


    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0 ? true : false;
        }
    }


    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }


    /**
     * Accepts any variable id by returning true while storing nothing.
     */
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
