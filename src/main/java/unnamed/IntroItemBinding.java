/*
 * Binding for an intro list item with no data variables. It maps the root layout and four child
 * views from the inflated layout and passes the children to the abstract base. All of its binding
 * methods do nothing beyond tracking the single invalidate bit.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class IntroItemBinding extends AbstractIntroItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public IntroItemBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots are mapped. Slot 0 is the root ConstraintLayout, and slots 1 to 4 are the
        // children registered in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includedLayouts, sViewsWithIds));
    }

    private IntroItemBinding(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // Slot 1 is the background, slot 3 the icon, slot 2 the shadow and slot 4 the name text.
        // This order matches the base constructor's parameters, not the slot order.
        super(bindingComponent, view, (ImageView) objs[1], (DynamicLoadingImageView) objs[3], (ImageView) objs[2], (TextView) objs[4]);
        rootLayout = (ConstraintLayout) objs[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    static {
        // Registers the four child view ids with the slot numbers that the private constructor
        // reads from objs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgBg, 1);
        sViewsWithIds.put(R.id.imgShadow, 2);
        sViewsWithIds.put(R.id.imgIcon, 3);
        sViewsWithIds.put(R.id.tvName, 4);
    }
}
