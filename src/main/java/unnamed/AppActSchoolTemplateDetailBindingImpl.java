/*
 * Data binding for a template detail screen. Whenever the template, the button-text provider or a
 * full rebind is marked dirty, it sets the action text from the provider's text for that template
 * and the VIP view's text from the template's default title. Each setter stores its value, sets
 * its dirty bit under the object's lock and asks for a rebind. executeBindings takes and clears
 * the bits under the same lock and then writes both views, so any one change refreshes both.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

/**
 * app_act_school_template_detail: binds the action text (from the action helper for the shown
 * template) and the VIP mark's title. Bit 0x1 template, 0x2 helper, 0x4 full rebind.
 */
public final class AppActSchoolTemplateDetailBindingImpl extends TemplateDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the array has 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.vip_view, 2);
        sViewsWithIds.put(R.id.primary_button, 3);
        sViewsWithIds.put(R.id.secondary_button, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.action_text, 6);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit, so a binding pass is pending before anything is set.
     */
    private long mDirtyFlags = -1L;

    public AppActSchoolTemplateDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AppActSchoolTemplateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[1], (TextView) bindings[2], (View) bindings[3],
                (View) bindings[4], (ProgressBar) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits rather than adding to them; 0x4 lies inside the 0x7 mask,
            // so the next pass rebinds both views.
            mDirtyFlags = 0x4L;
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
        return false;
    }

    @Override
    public void setTemplate(QETemplateInfo template) {
        this.template = template;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setActionHelper(TemplateButtonTextProvider actionHelper) {
        this.actionHelper = actionHelper;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QETemplateInfo template = this.template;
        TemplateButtonTextProvider helper = this.actionHelper;
        if ((dirtyFlags & 0x7L) != 0) {
            // The action text needs both values. For example, with a template set but no helper
            // yet, the action text is set to null while the VIP view still shows the template's
            // title.
            String action = helper != null && template != null ? helper.getButtonText(template) : null;
            TextViewBindingAdapter.setText(this.actionText, action);
            TextViewBindingAdapter.setText(this.vipView, template != null ? template.getDefaultTitle() : null);
        }
    }
}
