/*
 * Binds a layout rooted in a ConstraintLayout to the 24 views held by IapOffersBindingBase, among
 * them three ViewItemOffer views and image, text, button and scroll views. mapBindings fills a
 * 25-slot array from the id table, and the private constructor casts each slot to the type the
 * base constructor expects. The binding declares no variables or observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a dirty flag
 * under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solletor.videomakermaster.iap.ViewItemOffer;
import com.bradalio.widgetlib.R;

public final class IapOffersBinding extends IapOffersBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // view ids mapped to their binding slots
    static {
        // Slots run from 1 to 24 and slot 0 is the root, which is why mapBindings is asked for 25
        // slots; an id mapped to slot 25 would need a count of 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362345, 1);
        sViewsWithIds.put(2131362254, 2);
        sViewsWithIds.put(2131362961, 3);
        sViewsWithIds.put(2131363272, 4);
        sViewsWithIds.put(2131364390, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
        sViewsWithIds.put(2131363271, 7);
        sViewsWithIds.put(2131364407, 8);
        sViewsWithIds.put(2131364380, 9);
        sViewsWithIds.put(2131363557, 10);
        sViewsWithIds.put(com.selvanex.mobile.component.miss_component.R.id.exit, 11);
        sViewsWithIds.put(2131362877, 12);
        sViewsWithIds.put(2131362874, 13);
        sViewsWithIds.put(2131363310, 14);
        sViewsWithIds.put(2131363311, 15);
        sViewsWithIds.put(2131363299, 16);
        sViewsWithIds.put(2131364596, 17);
        sViewsWithIds.put(2131364530, 18);
        sViewsWithIds.put(2131362737, 19);
        sViewsWithIds.put(2131362249, 20);
        sViewsWithIds.put(2131364409, 21);
        sViewsWithIds.put(2131364408, 22);
        sViewsWithIds.put(2131364579, 23);
        sViewsWithIds.put(com.selvanex.mobile.core.monitor.R.id.off, 24);
    }

    // views
    private final ConstraintLayout mboundView0;
    public IapOffersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private IapOffersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // R.id.iv_close sits in slot 6 and becomes the ninth argument, an AppCompatImageView,
        // while the exit id in slot 11 becomes the sixth argument, a ViewItemOffer. A slot holding
        // a view of another type fails its cast with a ClassCastException.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[2]
            , (CoordinatorLayout) bindings[1]
            , (View) bindings[19]
            , (ViewItemOffer) bindings[13]
            , (ViewItemOffer) bindings[11]
            , (ViewItemOffer) bindings[12]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (NestedScrollView) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[18]
            , (AppCompatButton) bindings[23]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[21]
            );
        // Slot 0 is the root: its tag is cleared before setRootTag tags the root with this
        // binding, and invalidateAll then schedules the first rebind.
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so this only clears the flag; hasPendingBindings returns false until
     * invalidateAll sets it to 1 again.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
