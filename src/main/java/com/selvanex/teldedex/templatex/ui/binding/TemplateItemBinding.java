/*
 * Binds one TemplateDisplayItem to a template tile: a cover image loaded from a URL, lock and new
 * markers shown or hidden, and a badge drawable. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings later takes and clears the
 * flags under the object lock, reads the item once and pushes all four view values whenever either
 * bit is set. The constructor maps the root's views into slots 0 to 4, clears their tags and
 * invalidates everything, so a first pass runs even before any item is set.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import teldedex.aivideo.com.vmmsbase.BR;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.teldedex.templatex.util.TemplateBadgeHelper;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import unnamed.ViewBindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class TemplateItemBinding extends TemplateItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout mboundView0;

    // dirty flags: 0x1 item, 0x2 invalidate all
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TemplateItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps five views, at indices 0 to 4, from the root. Both static tables are null, so there
        // are no included layouts and no id-only views.
        this(bindingComponent, root, TemplateItemBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TemplateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DynamicLoadingImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            );
        this.coverImage.setTag(null);
        this.lockImage.setTag(null);
        this.newImage.setTag(null);
        this.badgeImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass. Until setItem runs, that pass sees a null
        // item, so the lock and new images are GONE and the cover URI is null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(TemplateDisplayItem Item) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setItem arriving during this pass
        // sets 0x1 again and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TemplateDisplayItem item = this.item;
        boolean itemItemIsNew = false;
        boolean itemItemIsLocked = false;
        // item.isNew ? View.VISIBLE : View.GONE
        int newVisibility = 0;
        Drawable badgeDrawable = null;
        // item.isLocked ? View.VISIBLE : View.GONE
        int lockVisibility = 0;
        java.lang.String itemItemCoverUrl = null;

        // Either bit, 0x1 for a new item or 0x2 for invalidate all, forces a full recompute; no
        // single field is tracked on its own.
        if ((dirtyFlags & 0x3L) != 0) {
                // Runs before the null check, so TemplateBadgeHelper receives null when no item
                // has been set.
                badgeDrawable = TemplateBadgeHelper.getBadgeDrawable(item);

                if (item != null) {
                    // read item.isNew
                    itemItemIsNew = item.isNew;
                    // read item.isLocked
                    itemItemIsLocked = item.isLocked;
                    // read item.coverUrl
                    itemItemCoverUrl = item.coverUrl;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemItemIsNew) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemItemIsLocked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Example: isNew true and isLocked false give newVisibility VISIBLE and
                // lockVisibility GONE. GONE, unlike INVISIBLE, also frees the marker's space in
                // the layout.
                newVisibility = itemItemIsNew ? android.view.View.VISIBLE : android.view.View.GONE;
                lockVisibility = itemItemIsLocked ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The cover URL may be null here, for example when the item is null.
            ViewBindingAdapters.setImageUri(this.coverImage, itemItemCoverUrl);
            this.lockImage.setVisibility(lockVisibility);
            this.newImage.setVisibility(newVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.badgeImage, badgeDrawable);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the BR.info id is accepted. Any other id returns false, telling the caller that
        // this layout has no such variable.
        if (BR.info == variableId) {
            setItem((TemplateDisplayItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
