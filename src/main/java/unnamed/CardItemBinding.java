/*
 * Binds a TemplateDisplayItem's cover URL, title and description into a card layout whose nine
 * views mapBindings finds and CardItemBase holds. Setters and invalidateAll only raise bits in
 * mDirtyFlags and request a rebind: 0x1 means a new item and 0x2 means everything must be redrawn.
 * executeBindings takes and clears those bits under the object lock, then writes the views.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.bradalio.widgetlib.R;

public final class CardItemBinding extends CardItemBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-only views land in slots 4 to 8, with slot 7 being the layoutInfo container; slots 1 to 3
     * hold the views that get bound values.
     */
    private static final SparseIntArray sViewsWithIds;
    private final CardView mboundView0;
    /**
     * -1L keeps hasPendingBindings true until the first bind pass clears the flags.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.imgNew, 4);
                sViewsWithIds.put(R.id.imgVip, 5);
                sViewsWithIds.put(R.id.imgLock, 6);
                sViewsWithIds.put(R.id.layoutInfo, 7);
                sViewsWithIds.put(R.id.layoutTag, 8);
    }

    public CardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with the base constructor's parameters; for example, bindings[7]
        // is the LinearLayout with id layoutInfo and bindings[8] is the layoutTag view.
        super(bindingComponent, root
                , (DynamicLoadingImageView) bindings[1]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[8]
                , (LinearLayout) bindings[7]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
                this.coverImage.setTag(null);
                this.mboundView0 = (CardView) bindings[0];
                // The root's tag is cleared along with the tags of the bound views.
                this.mboundView0.setTag(null);
                this.descText.setTag(null);
                this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first bind pass; until an item is set, that pass writes null into the cover
        // and both texts.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                    // Overwrites rather than ORs, since 0x2 alone satisfies the 0x3 test for every
                    // view.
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
                // Null is accepted and clears the item; a value of another type throws
                // ClassCastException.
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
            // Clearing the flags inside the same lock keeps a concurrent setVariable's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
                    mDirtyFlags = 0;
        }
        TemplateDisplayItem item = this.item;
        String itemCoverUrl = null;
        String itemDesc = null;
        String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null item, all three values stay null and are still passed to the
                    // views.
                    if (item != null) {
                        // read item.coverUrl
                        itemCoverUrl = item.coverUrl;
                        // read item.desc
                        itemDesc = item.desc;
                        // read item.title
                        itemTitle = item.title;
                    }
        }
        // Example: after setVariable the flags are 0x1, and 0x1 & 0x3 is nonzero, so the cover,
        // description and title are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewHelper.setImageUri(this.coverImage, itemCoverUrl);
            TextViewBindingAdapter.setText(this.descText, itemDesc);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered here, so this reports that no rebind is needed.
        return false;
    }
}
