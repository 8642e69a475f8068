/*
 * Binds a ConstraintLayout row with an icon, a label and a divider to three variables: selected,
 * position and title. Each setter stores its value, sets its dirty bit under the lock and requests
 * a rebind. The bits are 1 for selected, 2 for position and 4 for title, and invalidateAll sets
 * bit 8. executeBindings snapshots and clears the bits, then updates each view only when its own
 * bit or bit 8 is set.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class LayoutPanelBinding extends SlideItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        // Puts R.id.imageView2 into slot 4 of the five-element bound view array.
        sViewsWithIds.put(R.id.imageView2, 4);
    }

    @Override
    public final boolean setVariable(int variableId, Object variableValue) {
        if (CommunityBR.selected == variableId) {
            mChecked = (Boolean) variableValue;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(CommunityBR.selected);
            super.requestRebind();
        } else if (CommunityBR.position == variableId) {
            mPosition = (Integer) variableValue;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(CommunityBR.position);
            super.requestRebind();
        } else if (CommunityBR.title != variableId) {
            return false;
        } else {
            setTitle((String) variableValue);
        }
        return true;
    }

    public LayoutPanelBinding(DataBindingComponent bindingComponent2, View view) {
        this(bindingComponent2, view, mapBindings(bindingComponent2, view, 5, sIncludes, sViewsWithIds));
    }

    private LayoutPanelBinding(DataBindingComponent bindingComponent2, View view, Object[] boundViews) {
        super(bindingComponent2, view, (ImageView) boundViews[4], (ImageView) boundViews[1], (TextView) boundViews[2], (View) boundViews[3]);
        actionIcon.setTag((Object) null);
        mboundView0 = (ConstraintLayout) boundViews[0];
        ((ConstraintLayout) mboundView0).setTag((Object) null);
        labelView.setTag((Object) null);
        divider.setTag((Object) null);
        setRootTag(view);
        // Bit 8 forces the first pass to update the icon, the label and the divider.
        invalidateAll();
    }

    @Override
    public final void setTitle(String newTitle) {
        mTitle = newTitle;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(CommunityBR.title);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelected = mChecked;
        int iconRes = mPosition;
        String titleText = mTitle;
        int dividerVisibility = 0;
        // Mask 9 is the selected bit plus full invalidation. For example, setVariable(selected,
        // false) leaves the flags at 1, so only the divider is updated, to GONE (8). Because 1 &
        // 10 and 1 & 12 are zero, the icon and the label are skipped.
        long selectedDirty = dirtyFlags & 9;
        if (selectedDirty != 0) {
            if (selectedDirty != 0) {
                dirtyFlags = isSelected ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            if (!isSelected) {
                dividerVisibility = 8;
            }
        }
        // Mask 10 covers position changes or full invalidation, and the position value is passed
        // as the image resource.
        if ((dirtyFlags & 10) != 0) {
            ViewBindingAdapters.setImageResource(actionIcon, iconRes);
        }
        // Mask 12 covers title changes or full invalidation.
        if ((dirtyFlags & 12) != 0) {
            TextViewUtil.setTextIfChanged(labelView, titleText);
        }
        if ((dirtyFlags & 9) != 0) {
            divider.setVisibility(dividerVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a binding pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        // No observed fields are registered, so this always returns false.
        return false;
    }
}
