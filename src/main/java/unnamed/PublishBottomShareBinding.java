/*
 * Concrete binding for the bottom-share publish layout. It maps the layout's views by slot into
 * the base class and creates two click handlers that route back through onClick to the presenter.
 * A dirty-flag word makes the first binding pass attach those handlers. Setting the presenter
 * marks a bit and requests a rebind. The handlers read the presenter only when a click arrives, so
 * replacing it needs no reattachment.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public final class PublishBottomShareBinding extends BasePublishBinding implements BindingClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their fixed slot in the array that mapBindings fills; slot numbers here
     * must match the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a presenter change and bit 2 a full invalidation; the -1 start is overwritten
     * with 2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitleView, 3);
        sViewsWithIds.put(R.id.layoutCoverView, 4);
        sViewsWithIds.put(R.id.layoutDescView, 5);
        sViewsWithIds.put(R.id.layoutTagGuide, 6);
        sViewsWithIds.put(R.id.layoutPublishBtn, 7);
        sViewsWithIds.put(R.id.layoutOneKeyShare, 8);
        sViewsWithIds.put(R.id.bottom_share_view_layout, 9);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Only one case runs per call, so the flag turns true just when a presenter is present;
        // any click before setVariable is ignored.
        boolean javaLangObjectNull = false;
        PublishOptionsController presenter;
        switch (sourceId) {
            case 1:
                presenter = this.presenter;
                if (presenter != null) {
                    javaLangObjectNull = true;
                }
                if (javaLangObjectNull) {
                    presenter.publishDescView.addHashtag();
                }
                break;
            case 2:
                presenter = this.presenter;
                if (presenter != null) {
                    javaLangObjectNull = true;
                }
                if (javaLangObjectNull) {
                    presenter.openMoreSettings(callbackArg_0, true);
                }
                break;
            default:
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // An unrelated variable id returns false and leaves the presenter untouched.
        if (CommunityBR.presenter != variableId) {
            return false;
        }
        this.presenter = (PublishOptionsController) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(CommunityBR.presenter);
        super.requestRebind();
        return true;
    }

    public PublishBottomShareBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PublishBottomShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root; ids from sViewsWithIds fill slots 3 to 9; slots 1 and 2 are the two
        // views whose tags are cleared and whose listeners executeBindings attaches.
        super(bindingComponent, root, (BottomShareBinding) bindings[9], (ConstraintContainerView) bindings[1], (PublishThumbView) bindings[4], (PublishDescView) bindings[5], (EmptyLinearView) bindings[2], (ShareBarView) bindings[8], (DefaultPublishBtnView) bindings[7], (EmptyRelativeView) bindings[6], (DismissibleTipView) bindings[3], (RelativeLayout) bindings[0]);
        this.titleBinding.setTag(null);
        this.tagGuideBinding.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // The number given to each handler is the sourceId that onClick switches on: 1 adds a
        // hashtag, 2 opens more settings with true.
        this.clickListener1 = new BindingClickHandler(this, 1);
        this.clickListener2 = new BindingClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 attaches listeners; a presenter-only change (bit 1) is cleared here without
        // touching any view.
        if ((j & 2) != 0) {
            this.titleBinding.setOnClickListener(this.clickListener1);
            this.tagGuideBinding.setOnClickListener(this.clickListener2);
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
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
