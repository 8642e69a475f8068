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

/**
 * Dirty bits: 1 is hidden, 2 is enabled and 4 is a full rebind. onFieldChange always returns false
 * because nothing is observed.
 */
public final class AccountTipsBinding extends AbstractAccountTipsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    private final ConstraintLayout rootLayout;

    static {
        // There are no included layouts. Of the 12 slots, 0 to 5 come from tagged views and 6 to
        // 11 are looked up by id.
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

    private AccountTipsBinding(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        super(DataBindingComponent, view, (AppCompatTextView) objArr[4], (RoundedTextView) objArr[2], (CheckBox) objArr[5], (ImageView) objArr[8], (FrameLayout) objArr[1], (View) objArr[6], (AppCompatTextView) objArr[11], (AppCompatTextView) objArr[10], (TextView) objArr[9], (AppCompatTextView) objArr[3], (View) objArr[7]);
        // -1 marks every bit dirty until invalidateAll narrows it to bit 4.
        this.dirtyFlags = -1;
        this.tvConfirm.setTag(null);
        this.btnAction.setTag(null);
        this.checkBox.setTag(null);
        this.layoutContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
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
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (BR.hidden == i) {
            // A null Boolean for hidden or enabled throws NullPointerException on unboxing.
            setHiddenFlag(((Boolean) obj).booleanValue());
        } else if (BR.enabled == i) {
            setEnabledFlag(((Boolean) obj).booleanValue());
        } else {
            boolean z = false;
            return z;
        }
        boolean z2 = true;
        return z2;
    }

    @Override
    public final void setHiddenFlag(boolean z) {
        this.mHidden = z;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.hidden);
        super.requestRebind();
    }

    @Override
    public final void setEnabledFlag(boolean z) {
        this.mEnabled = z;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long j;
        int i;
        int i2;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean z = this.mHidden;
        boolean z2 = this.mEnabled;
        // Mask 5 means hidden changed or a full rebind is due. Bits 8 to 64 only record which
        // branch ran and are never read afterwards.
        long j2 = j & 5;
        if (j2 != 0) {
            if (j2 != 0) {
                j = z ? j | 16 | 64 : j | 8 | 32;
            }
            // Hidden state hides the tip controls and shows the action button and hint
            if (z) {
                // When hidden, tvConfirm, checkBox and layoutContainer are GONE (8) and btnAction
                // and tvHint are VISIBLE (0). When not hidden, the reverse applies.
                i = 8;
            } else {
                i = 0;
            }
            if (z) {
                i2 = 0;
            } else {
                i2 = 8;
            }
        } else {
            i = 0;
            i2 = 0;
        }
        // Mask 6 means enabled changed or a full rebind is due.
        if ((j & 6) != 0) {
            this.tvConfirm.setEnabled(z2);
        }
        if ((j & 5) != 0) {
            this.tvConfirm.setVisibility(i);
            this.btnAction.setVisibility(i2);
            this.checkBox.setVisibility(i);
            this.layoutContainer.setVisibility(i);
            this.tvHint.setVisibility(i2);
        }
    }
}
