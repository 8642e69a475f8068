/*
 * Loads a TemplateDisplayItem's cover URL into the coverImage view held by TemplateItemBinding.
 * setVariable with id 2 stores the item, raises bit 0x1 and requests a rebind, and invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the object lock and reloads the
 * cover when either bit is set.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.bradalio.widgetlib.R;

public final class ImageOnlyItemBinding extends TemplateItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * imgNew, imgVip and imgLock are found by id and placed in slots 2 to 4.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1L, so pending work is reported from construction onward.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgNew, 2);
        sViewsWithIds.put(R.id.imgVip, 3);
        sViewsWithIds.put(R.id.imgLock, 4);
    }

    public ImageOnlyItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ImageOnlyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's order; for example, bindings[4], imgLock by
        // id, is the second argument.
        super(bindingComponent, root
                , (DynamicLoadingImageView) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[3]
        );
        this.coverImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which hands a null URL to the cover until an item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 is the variable id of the bound template item
        if (2 == variableId) {
            // Null is accepted as an item; a value of another type throws ClassCastException
            // before any flag changes.
            this.item = (TemplateDisplayItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags inside the lock means a setVariable that runs during the pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        TemplateDisplayItem item = this.item;
        String itemCoverUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.coverUrl
                    itemCoverUrl = item.coverUrl;
                }
        }
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 0x2, so setImageUri
        // runs with the current URL.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewHelper.setImageUri(this.coverImage, itemCoverUrl);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
