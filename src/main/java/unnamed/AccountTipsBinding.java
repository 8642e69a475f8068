/*
 * Binds an account tips layout to two booleans, hidden and enabled. Each setter stores its value,
 * sets a dirty bit and requests a rebind; executeBindings snapshots and clears the bits, then
 * updates only the views whose bits were set. Hidden chooses which group of views is shown, and
 * enabled switches tvConfirm on or off.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.xyui.RoundedTextView;

public final class AccountTipsBinding extends AbstractAccountTipsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    private final ConstraintLayout rootLayout;

    static {
        // No included layouts; the six id-only views fill slots 6 to 11, while slots 0 to 5 hold
        // the root and the five views with expressions.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitle, 6);
        sViewsWithIds.put(R.id.viewDivider, 7);
        sViewsWithIds.put(R.id.imgBack, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.tvTipsTitle, 10);
        sViewsWithIds.put(R.id.tvTipsContent, 11);
    }

    public AccountTipsBinding(DataBindingComponent DataBindingComponent, View view) {
        this(DataBindingComponent, view, mapBindings(DataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private AccountTipsBinding(DataBindingComponent DataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass constructor, so slots are out of sequence: tvConfirm 4,
        // btnAction 2, checkBox 5, layoutContainer 1, tvHint 3.
        super(DataBindingComponent, view, (AppCompatTextView) bindings[4], (RoundedTextView) bindings[2], (CheckBox) bindings[5], (ImageView) bindings[8], (FrameLayout) bindings[1], (View) bindings[6], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[10], (TextView) bindings[9], (AppCompatTextView) bindings[3], (View) bindings[7]);
        this.dirtyFlags = -1;
        // Only the root and the bound views have their tags cleared; the id-only views keep
        // theirs.
        this.tvConfirm.setTag(null);
        this.btnAction.setTag(null);
        this.checkBox.setTag(null);
        this.layoutContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is hidden, bit 2 is enabled, and bit 4 is a full refresh that satisfies every
            // mask in executeBindings.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (BR.hidden == variableId) {
            // A null or non-Boolean value fails while unboxing; unknown ids return false without
            // touching state.
            setHiddenFlag(((Boolean) variable).booleanValue());
        } else if (BR.enabled == variableId) {
            setEnabledFlag(((Boolean) variable).booleanValue());
        } else {
            boolean isKnown = false;
            return isKnown;
        }
        boolean isHandled = true;
        return isHandled;
    }

    @Override
    public final void setHiddenFlag(boolean isHidden) {
        this.mHidden = isHidden;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.hidden);
        super.requestRebind();
    }

    @Override
    public final void setEnabledFlag(boolean isEnabled) {
        this.mEnabled = isEnabled;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to mark dirty here.
        return false;
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        int tipVisibility;
        int actionVisibility;
        synchronized (this) {
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isHidden = this.mHidden;
        boolean isEnabled = this.mEnabled;
        // Mask 5 is hidden or full refresh; visibility is recomputed only then.
        long hiddenBits = pendingFlags & 5;
        if (hiddenBits != 0) {
            if (hiddenBits != 0) {
                pendingFlags = isHidden ? pendingFlags | 16 | 64 : pendingFlags | 8 | 32;
            }
            // Hidden state hides the tip controls and shows the action button and hint
            if (isHidden) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                tipVisibility = 8;
            } else {
                tipVisibility = 0;
            }
            if (isHidden) {
                actionVisibility = 0;
            } else {
                actionVisibility = 8;
            }
        } else {
            tipVisibility = 0;
            actionVisibility = 0;
        }
        // Mask 6 is enabled or full refresh. Example: the first pass after construction has bit 4
        // with both flags false, so tvConfirm is disabled, the tip views are visible, and
        // btnAction and tvHint are gone; a later setEnabledFlag(true) sets only bit 2 and leaves
        // visibility alone.
        if ((pendingFlags & 6) != 0) {
            this.tvConfirm.setEnabled(isEnabled);
        }
        if ((pendingFlags & 5) != 0) {
            this.tvConfirm.setVisibility(tipVisibility);
            this.btnAction.setVisibility(actionVisibility);
            this.checkBox.setVisibility(tipVisibility);
            this.layoutContainer.setVisibility(tipVisibility);
            this.tvHint.setVisibility(actionVisibility);
        }
    }
}
