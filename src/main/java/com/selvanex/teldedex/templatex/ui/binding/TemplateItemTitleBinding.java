/*
 * Binds one TemplateDisplayItem to a cell with a cover image, lock icon, new badge, corner badge
 * and a title, but no description. setItem and invalidateAll set bits 1 and 2 of mDirtyFlags and
 * request a rebind. executeBindings later takes and clears the bits under the lock. If either bit
 * was set, it loads the cover with a placeholder color, sets the lock and new visibilities from
 * the item flags, sets the badge drawable and updates the title. setVariable forwards BR.info to
 * setItem and rejects any other id.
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

public class TemplateItemTitleBinding extends TemplateItemTitleBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * All bits stay set until the constructor's invalidateAll assigns 2.
     */
    private long mDirtyFlags = -1L;

    public TemplateItemTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five bound views at 1 to 5; nothing is found by id
        // alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TemplateItemTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DynamicLoadingImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[3], (AppCompatTextView) bindings[5]);

        this.coverView.setTag(null);
        this.lockIcon.setTag(null);
        this.newBadge.setTag(null);
        this.badgeView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable TemplateDisplayItem item) {
        this.item = item;
        // Marking under the lock pairs with the locked read-and-clear in executeBindings.
        synchronized (this) {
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
        int visibilityLock = 0;
        String coverUrl = null;
        String title = null;
        int placeholderColor = 0;
        boolean isNew = false;
        boolean isLocked = false;
        long dirtyFlagsSub = dirtyFlags & 3L;
        if (dirtyFlagsSub != 0L) {
            // A color resource id passed with the cover URL; the 0 default is never written
            // because the write block uses the same mask.
            placeholderColor = R.color.color_f2f2f2;
            if (item != null) {
                title = item.title;
                isNew = item.isNew;
                isLocked = item.isLocked;
                coverUrl = item.coverUrl;
            }

            if (dirtyFlagsSub != 0L) {
                // These higher bits record the branch only; the view writes test mask 3.
                dirtyFlags |= isNew ? 32 : 16;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isLocked ? 8 : 4;
            }

            drawableLeft = TemplateBadgeHelper.getBadgeDrawable(item);
            visibilityNew = isNew ? View.VISIBLE : View.GONE;
            // Example: isNew false and isLocked true give newBadge GONE and lockIcon VISIBLE; a
            // null item leaves both flags false, so both views are GONE.
            visibilityLock = isLocked ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setImageUriWithPlaceholder(this.coverView, coverUrl, placeholderColor);
            this.lockIcon.setVisibility(visibilityLock);
            this.newBadge.setVisibility(visibilityNew);
            ImageViewHelper.setImageDrawable(this.badgeView, drawableLeft);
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
            // Assigning 2 drops a pending bit 1, but both bits lead to the same full write, so no
            // update is lost.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.info == variableId) {
            // A value of another type under BR.info fails the cast with a ClassCastException.
            setItem((TemplateDisplayItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
