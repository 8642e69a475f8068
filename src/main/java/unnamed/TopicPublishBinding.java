/*
 * Concrete binding for the topic publish layout. It maps twelve slots into the topic base class
 * and wires three click handlers on the title, location and tag-guide views. Each handler routes
 * through onClick to the presenter. A dirty-flag word lets the first binding pass attach the
 * handlers once. Setting the presenter only marks a bit and requests a rebind. The handlers fetch
 * the presenter when a click arrives, so a later replacement is used without reattaching anything.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public final class TopicPublishBinding extends BaseTopicPublishBinding implements BindingClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to a fixed slot in the array filled by mapBindings; these numbers must agree
     * with the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a presenter change, bit 2 a full invalidation; the constructor's invalidateAll
     * replaces the -1 start with 2.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitleView, 4);
        sViewsWithIds.put(R.id.layoutContent, 5);
        sViewsWithIds.put(R.id.layoutCoverView, 6);
        sViewsWithIds.put(R.id.layoutDescView, 7);
        sViewsWithIds.put(R.id.viewDivider, 8);
        sViewsWithIds.put(R.id.layoutTagGuide, 9);
        sViewsWithIds.put(R.id.layoutPublishBtn, 10);
        sViewsWithIds.put(R.id.tvHint, 11);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Only one case runs per call, so the flag starts true and flips false just when no
        // presenter is set, making the click a no-op.
        boolean javaLangObjectNullBoolean = true;
        PublishOptionsController presenter;
        switch (sourceId) {
            case 1:
                presenter = this.presenter;
                if (presenter == null) {
                    javaLangObjectNullBoolean = false;
                }
                if (javaLangObjectNullBoolean) {
                    presenter.publishDescView.addHashtag();
                }
                break;
            case 2:
                presenter = this.presenter;
                if (presenter == null) {
                    javaLangObjectNullBoolean = false;
                }
                if (javaLangObjectNullBoolean) {
                    // Case 2 opens the location picker with the clicked view. Case 3 passes false
                    // to openMoreSettings, where the bottom-share binding passes true.
                    presenter.showLocationPicker(callbackArg_0);
                }
                break;
            case 3:
                presenter = this.presenter;
                if (presenter == null) {
                    javaLangObjectNullBoolean = false;
                }
                if (javaLangObjectNullBoolean) {
                    presenter.openMoreSettings(callbackArg_0, false);
                }
                break;
            default:
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // An unrelated id returns false and leaves the presenter as it was.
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

    public TopicPublishBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover indices 0 to 11: the root, three tagged views and the eight ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TopicPublishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, slots 1 to 3 are the tagged views that receive listeners, and slots
        // 4 to 11 come from sViewsWithIds.
        super(bindingComponent, root, (LocationTextView) bindings[2], (RoundedTagView) bindings[1], (RoundedRelativeLayout) bindings[5], (PublishThumbView) bindings[6], (PublishDescView) bindings[7], (EmptyLinearView) bindings[3], (TestAPublishBtnView) bindings[10], (EmptyRelativeView) bindings[9], (DismissibleTipView) bindings[4], (RelativeLayout) bindings[0], (TextView) bindings[11], (View) bindings[8]);
        this.coverLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.tagGuideBinding.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Each handler's number is the sourceId onClick switches on: 1 adds a hashtag, 2 opens the
        // location picker, 3 opens more settings.
        this.clickListener2 = new BindingClickHandler(this, 2);
        this.clickListener3 = new BindingClickHandler(this, 3);
        this.clickListener1 = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Listeners are attached only on bit 2; a presenter-only pass (bit 1) clears the flags and
        // leaves the views untouched.
        if ((j & 2) != 0) {
            this.coverLayout.setOnClickListener(this.clickListener2);
            this.titleLayout.setOnClickListener(this.clickListener1);
            this.tagGuideBinding.setOnClickListener(this.clickListener3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from a presenter change, counts as pending even though
            // that bit alone binds nothing.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending presenter bit and leaves exactly bit 2, which is all
            // executeBindings reads.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }
}
