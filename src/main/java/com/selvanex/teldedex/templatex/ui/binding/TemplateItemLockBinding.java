/*
 * Binds one TemplateDisplayItem to a cell with a cover image, new badge, corner badge, title and
 * description. The lock image is only located by id and never written, so this cell does not react
 * to the item's lock state. setItem and invalidateAll set dirty bits and request a rebind. When
 * bit 1 or 2 is set, executeBindings takes and clears the bits under the lock, then loads the
 * cover with a placeholder color. It also toggles the new badge, sets the badge drawable and
 * updates both texts.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.util.TemplateBadgeHelper;
import com.selvanex.teldedex.templatex.ui.R;
import teldedex.aivideo.com.vmmsbase.BR;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import androidx.databinding.DataBindingComponent;
import unnamed.ImageViewHelper;
import unnamed.TextViewUtil;
import unnamed.ViewBindingAdapters;

public class TemplateItemLockBinding extends TemplateItemDescBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image with this id is found at index 6 by id alone; it is passed to the base class
        // but gets no tag reset and no visibility change here.
        sViewsWithIds.put(R.id.imgLock, 6);
    }

    public TemplateItemLockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, bound views at 1 to 5 and the id-only image at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TemplateItemLockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DynamicLoadingImageView) bindings[1], (ImageView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[3], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4]);

        this.coverView.setTag(null);
        this.newBadge.setTag(null);
        this.badgeView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable TemplateDisplayItem item) {
        this.item = item;
        synchronized (this) {
            // OR keeps a pending invalidation bit while marking the item as changed.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step lets a concurrent setItem mark work
            // for the next pass rather than be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TemplateDisplayItem item = this.item;

        Drawable drawableLeft = null;
        int visibilityNew = 0;
        String desc = null;
        String coverUrl = null;
        String title = null;
        int placeholderColor = 0;
        boolean isNew = false;
        long dirtyFlagsSub = dirtyFlags & 3L;
        if (dirtyFlagsSub != 0L) {
            // A color resource id passed to the image adapter along with the cover URL; the 0
            // default is never written because the write block uses the same mask.
            placeholderColor = R.color.color_f2f2f2;
            if (item != null) {
                desc = item.desc;
                title = item.title;
                isNew = item.isNew;
                coverUrl = item.coverUrl;
            }

            if (dirtyFlagsSub != 0L) {
                // Only two branch bits (4 and 8) here, since there is no lock state; both lie
                // outside mask 3.
                dirtyFlags |= isNew ? 8 : 4;
            }

            // Also runs for a null item, leaving the result to TemplateBadgeHelper.
            drawableLeft = TemplateBadgeHelper.getBadgeDrawable(item);
            visibilityNew = isNew ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setImageUriWithPlaceholder(this.coverView, coverUrl, placeholderColor);
            this.newBadge.setVisibility(visibilityNew);
            ImageViewHelper.setImageDrawable(this.badgeView, drawableLeft);
            // With a null item, both desc and title reach setTextIfChanged as null.
            TextViewUtil.setTextIfChanged(this.descText, desc);
            TextViewUtil.setTextIfChanged(this.titleText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.info == variableId) {
            setItem((TemplateDisplayItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
