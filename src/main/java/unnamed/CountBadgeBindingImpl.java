/*
 * Shows an integer count as text in countText. setVariable stores the count, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * and, if either is set, writes String.valueOf(count), so a count of 7 shows "7" and a count of 0
 * shows "0".
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class CountBadgeBindingImpl extends CountBadgeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // descView has no binding expression, so it is found by id and stored at slot 2, which the
        // constructor passes as the badge view.
        sViewsWithIds.put(R.id.descView, 2);
    }
    // views
    private final LinearLayout mRootLayout;

    public CountBadgeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CountBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (BadgeView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int count = mCount;
        String countAndCountStringValueOfString = null;

        if ((dirtyFlags & 0x3L) != 0) {
            countAndCountStringValueOfString = String.valueOf(count);
        }

        if ((dirtyFlags & 0x3L) != 0) {
                TextBindingHelper.setText(this.countText, countAndCountStringValueOfString);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        if (CommunityBR.count == variableId) {
            // The Integer cast unboxes into the int field, so a null count throws
            // NullPointerException. Other ids leave the count alone and return false.
            mCount = (Integer) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(CommunityBR.count);
            super.requestRebind();
            variableSet = true;
        }
        return variableSet;
    }
}
