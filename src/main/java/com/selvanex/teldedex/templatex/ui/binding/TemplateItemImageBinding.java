/*
 * Binds one TemplateDisplayItem to a cover-only cell with a cover image, lock icon, new badge and
 * corner badge, and no text. setItem and invalidateAll mark bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock. When bit 1 or 2 was set, it
 * loads the cover URL, shows or hides the lock and new markers and sets the badge drawable.
 * BR.info is the only variable id setVariable accepts.
 */
package com.selvanex.teldedex.templatex.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.util.TemplateBadgeHelper;
import teldedex.aivideo.com.vmmsbase.BR;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import androidx.databinding.DataBindingComponent;
import unnamed.ImageViewHelper;
import unnamed.ViewBindingAdapters;

/**
 * 无名字的模板规格
 */
public class TemplateItemImageBinding extends TemplateItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public TemplateItemImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four image views at 1 to 4; no view is looked up by id
        // alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TemplateItemImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DynamicLoadingImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[3]);

        this.coverView.setTag(null);
        this.lockIcon.setTag(null);
        this.newBadge.setTag(null);
        this.badgeView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable TemplateDisplayItem item) {
        this.item = item;
        synchronized (this) {
            // OR keeps a pending full invalidation (bit 2) alongside the item bit.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TemplateDisplayItem item = this.item;

        Drawable drawableLeft = null;
        int visibilityNew = 0;
        // 8 is the platform value of View.GONE; the value is replaced whenever the views are
        // actually written.
        int visibilityLock = 8;
        String coverUrl = null;
        boolean isNew = false;
        boolean isLocked = false;
        long dirtyFlagsSub = dirtyFlags & 3L;
        if (dirtyFlagsSub != 0L) {
            // Computed before the null check, so a null item is passed straight to
            // TemplateBadgeHelper.
            drawableLeft = TemplateBadgeHelper.getBadgeDrawable(item);
            if (item != null) {
                isNew = item.isNew;
                isLocked = item.isLocked;
                coverUrl = item.coverUrl;
            }

            if (dirtyFlagsSub != 0L) {
                // Bits 4 to 32 fall outside mask 3 and do not change which views are written
                // below.
                dirtyFlags |= isNew ? 32 : 16;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isLocked ? 8 : 4;
            }
            visibilityNew = isNew ? View.VISIBLE : View.GONE;
            // Example: an item with isNew true and isLocked false shows the new badge and hides
            // the lock; a null item hides both.
            visibilityLock = isLocked ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Unlike the other item cells, no placeholder color is passed; a null URL goes to the
            // adapter as it is.
            ViewBindingAdapters.setImageUri(this.coverView, coverUrl);
            this.lockIcon.setVisibility(visibilityLock);
            this.newBadge.setVisibility(visibilityNew);
            ImageViewHelper.setImageDrawable(this.badgeView, drawableLeft);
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
        // Local field count 0 means no observables are tracked, so nothing here triggers a rebind.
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
