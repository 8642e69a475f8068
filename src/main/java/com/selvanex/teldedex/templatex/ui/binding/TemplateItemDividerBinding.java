/*
 * Binds one TemplateDisplayItem to an item cell with a cover image, lock icon, new badge, corner
 * badge, title and description, plus one more view found only by id. setItem and invalidateAll set
 * a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the object lock and derives texts, visibilities and the badge drawable from the item. It
 * writes them to the views only when bit 1 or 2 was set. setVariable routes BR.info to setItem.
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

public class TemplateItemDividerBinding extends TemplateItemDividerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2, so the
     * first pass writes every view.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The divider view is only located, at index 7, by this id; executeBindings never touches
        // it.
        sViewsWithIds.put(R.id.viewDivider, 7);
    }

    public TemplateItemDividerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of binding slots, indexes 0 to 7 in the array handed to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TemplateItemDividerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout and slots 1 to 7 fill the base class's views in this
        // argument order, so an index change here must match the positions.
        super(bindingComponent, root, 0, (DynamicLoadingImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[3], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5], (View) bindings[7]);

        this.coverView.setTag(null);
        this.lockIcon.setTag(null);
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
            // Bit 1 marks the item as changed; OR keeps a pending full invalidation (bit 2)
            // intact.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock in one step means a setItem racing with this
            // pass re-marks the flags and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TemplateDisplayItem item = this.item;

        Drawable drawableLeft = null;
        String coverUrl = null;
        String desc = null;
        String title = null;
        int placeholderColor = 0;
        int visibilityLock = 0;
        int visibilityNew = 0;
        boolean isNew = false;
        boolean isLocked = false;
        long dirtyFlagsSub = dirtyFlags & 3L;
        if (dirtyFlagsSub != 0L) {
            placeholderColor = R.color.color_f2f2f2;
            if (item != null) {
                desc = item.desc;
                isNew = item.isNew;
                title = item.title;
                isLocked = item.isLocked;
                coverUrl = item.coverUrl;
            }

            if (dirtyFlagsSub != 0L) {
                // Bits 4 to 32 only record which branch was taken; the view writes below test mask
                // 3 alone.
                dirtyFlags |= isNew ? 32 : 16;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isLocked ? 8 : 4;
            }

            // Called even for a null item; what it returns then is up to TemplateBadgeHelper.
            drawableLeft = TemplateBadgeHelper.getBadgeDrawable(item);
            visibilityNew = isNew ? View.VISIBLE : View.GONE;
            // Example: isLocked true gives VISIBLE, while isLocked false or a null item gives
            // GONE.
            visibilityLock = isLocked ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setImageUriWithPlaceholder(this.coverView, coverUrl, placeholderColor);
            this.lockIcon.setVisibility(visibilityLock);
            this.newBadge.setVisibility(visibilityNew);
            ImageViewHelper.setImageDrawable(this.badgeView, drawableLeft);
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
            // Assigns rather than ORs, which still covers a pending bit 1 because executeBindings
            // treats both bits alike through mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never needs
        // a rebind.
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
