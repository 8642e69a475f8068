/*
 * Data binding for a layout with no variables or bound views. The constructor maps the root,
 * clears its tag and calls invalidateAll, which sets one dirty bit and requests a rebind.
 * executeBindings only zeroes that bit, so hasPendingBindings is true until the first rebind and
 * false after it.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * activity_extra_help: nothing to bind, so a rebind only clears the dirty flag.
 */
public final class ActivityExtraHelpBindingImpl extends ActivityExtraHelpBinding {
    /**
     * Starts at -1 so every bit counts as dirty even before the constructor's invalidateAll runs;
     * it is read and written under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityExtraHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mapBindings(bindingComponent, root, 1, null, null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
