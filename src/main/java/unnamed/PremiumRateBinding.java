/*
 * Binds a layout rooted in a LinearLayout to the 13 views held by PremiumBindingBase, among them a
 * ViewPremium, a RateBannerView, a Guideline and several image and text views. mapBindings fills a
 * 14-slot array from the id table. The private constructor casts each slot for the base
 * constructor, then tags the root and requests the first rebind. With no variables or observed
 * fields, later calls only set, test and clear a dirty flag under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.core.monitor.R;
import com.solletor.videomakermaster.RateBannerView;
import com.solletor.videomakermaster.iap.ViewPremium;

public final class PremiumRateBinding extends PremiumBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // view ids mapped to their binding slots
    static {
        // Thirteen ids take slots 1 to 13 and slot 0 is kept for the root, giving the array size
        // of 14 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363851, 1);
        sViewsWithIds.put(2131363060, 2);
        sViewsWithIds.put(2131362960, 3);
        sViewsWithIds.put(2131362423, 4);
        sViewsWithIds.put(2131362771, 5);
        sViewsWithIds.put(2131362772, 6);
        sViewsWithIds.put(2131362926, 7);
        sViewsWithIds.put(2131363932, 8);
        sViewsWithIds.put(2131364260, 9);
        sViewsWithIds.put(2131363280, 10);
        sViewsWithIds.put(R.id.action_image, 11);
        sViewsWithIds.put(2131363313, 12);
        sViewsWithIds.put(2131364825, 13);
    }

    // views
    private final LinearLayout mboundView0;
    public PremiumRateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PremiumRateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order rather than slot order: R.id.action_image maps to
        // slot 11, which is cast to RelativeLayout and becomes the first argument, and slot 13
        // becomes the final RateBannerView argument.
        super(bindingComponent, root
            , (RelativeLayout) bindings[11]
            , (Guideline) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[2]
            , (ViewPremium) bindings[10]
            , (LinearLayout) bindings[12]
            , (RelativeLayout) bindings[1]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (RateBannerView) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids are declared, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
