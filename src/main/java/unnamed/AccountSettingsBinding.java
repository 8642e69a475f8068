/*
 * Binds the account settings screen, a root ConstraintLayout holding an included title bar and a
 * RecyclerView, to a TitleBarHandler. Setters set bits in dirtyFlags and request a rebind;
 * executeBindings snapshots and clears them and pushes only the matching values into the title
 * bar. Invalidation, pending checks, lifecycle owner and execution are all forwarded to the
 * included title bar.
 */
package unnamed;


import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import teldedex.aivideo.com.vmmsbase.R;
import teldedex.aivideo.com.vmmsbase.databinding.BaseIncludeTitleBarBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public final class AccountSettingsBinding extends TitleBarListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    private final ConstraintLayout rootLayout;

    static {
        // Three slots: root 0 includes base_include_title_bar into slot 1, and the id-only
        // RecyclerView fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"base_include_title_bar"}, new int[]{1}, new int[]{R.layout.base_include_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public AccountSettingsBinding(DataBindingComponent DataBindingComponent, View view) {
        this(DataBindingComponent, view, mapBindings(DataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private AccountSettingsBinding(DataBindingComponent DataBindingComponent, View view, Object[] boundViews) {
        super(DataBindingComponent, view, (BaseIncludeTitleBarBinding) boundViews[1], (RecyclerView) boundViews[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) boundViews[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports the title bar's pending work, since it runs inside this binding's
        // executeBindings.
        if (this.titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is a full refresh; it matches both masks in executeBindings, so handler and
            // title are reapplied.
            this.dirtyFlags = 4;
        }
        this.titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int var, Object value) {
        // Any other id returns false; a value that is not a TitleBarHandler fails the cast.
        if (BR.handler != var) {
            return false;
        }
        bindViewModel((TitleBarHandler) value);
        return true;
    }

    @Override
    public final void bindViewModel(TitleBarHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 matches mask 6 but not mask 4, so only the handler is pushed, not the title.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is watched, and only its viewModel property sets bit 1.
        if (localFieldId == 0) {
            return updateFlagForField(fieldId);
        }
        return false;
    }

    private boolean updateFlagForField(final int fieldId) {
        if (fieldId == BR.viewModel) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleProvider) {
        super.setLifecycleOwner(lifecycleProvider);
        this.titleBarBinding.setLifecycleOwner(lifecycleProvider);
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitleBarHandler viewModel = this.viewModel;
        // Example: invalidateAll then bindViewModel gives a snapshot of 6, so both blocks run; a
        // later bindViewModel alone gives 2 and only setHandler runs.
        if ((pendingFlags & 6) != 0) {
            this.titleBarBinding.setHandler(viewModel);
        }
        if ((pendingFlags & 4) != 0) {
            this.titleBarBinding.setTitle(getRoot().getResources().getString(R.string.xiaoying_str_bing_account_settinig_title));
        }
        // Flushes the title bar's pending work queued by setHandler and setTitle.
        executeBindingsOn(this.titleBarBinding);
    }
}
