/*
 * Binds a TemplateDisplayItem into a row with a thumbnail, a title, and a divider whose visibility
 * follows the item's observable isSelected flag. mDirtyFlags has three bits: 0x1 for an isSelected
 * change, 0x2 for a new item and 0x4 for invalidateAll. Each bind pass registers a listener on the
 * current item's isSelected, so a toggle arrives through onFieldChange, raises only 0x1 and
 * updates just the divider.
 */
package unnamed;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.bradalio.widgetlib.R;

public final class SelectableItemBinding extends DividerItemBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgNew, 4);
    sViewsWithIds.put(R.id.imgVip, 5);
    // Slots 4 to 6 are the badge views; slots 1 to 3 are the thumbnail, divider and title, which
    // carry bound values.
    sViewsWithIds.put(R.id.imgLock, 6);
  }

  private final ConstraintLayout mboundView0;

  /**
   * Stays -1L until the constructor's invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1L;

  public SelectableItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SelectableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order must match DividerItemBase: thumbnail, divider, lock, new, VIP, title.
    super(bindingComponent, root
        , (DynamicLoadingImageView) bindings[1]
        , (View) bindings[2]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[5]
        , (AppCompatTextView) bindings[3]
    );
    this.imgThumbnail.setTag(null);
    this.viewDivider.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
      this.item = (TemplateDisplayItem) variable;
      synchronized (this) {
        // A new item sets 0x2, which reloads the cover and title and also re-reads isSelected.
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(2);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Local field 0 is the isSelected registration made in executeBindings.
        return onChangeItemIsSelected(fieldId);
    }
    return false;
  }

  private boolean onChangeItemIsSelected(int fieldId) {
    // ObservableBoolean reports its changes with field id 0; returning true makes the base class
    // request a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TemplateDisplayItem item = this.item;
    int viewVisibility = 0;
    String stringItemTitleItemCoverUrl = null;
    Boolean isSelected = null;
    String itemTitle = null;

    if ((dirtyFlags & 0x7L) != 0) {

      // 0x6, meaning a new item or a full invalidation, is the only case that rereads the cover
      // and title; an isSelected toggle alone skips them.
      if ((dirtyFlags & 0x6L) != 0) {

        if (item != null) {
          // read item.coverUrl
          stringItemTitleItemCoverUrl = item.coverUrl;
          // read item.title
          itemTitle = item.title;
        }
      }
      ObservableBoolean itemIsSelected = null;
      if (item != null) {
        // read item.isSelected
        itemIsSelected = item.isSelected;
      }
      // Moves the listener from any previous item's flag to this one; with a null item, the
      // registration is removed.
      updateRegistration(0, itemIsSelected);
      if (itemIsSelected != null) {
        isSelected = itemIsSelected.get();
      }
      // A null item or a null flag counts as not selected, so for example a null item hides the
      // divider with GONE.
      boolean selected = isSelected != null ? isSelected : false;
      if ((dirtyFlags & 0x7L) != 0) {
        dirtyFlags |= selected ? 0x10L : 0x8L;
      }

      // read item.isSelected value ? View.VISIBLE : View.GONE
      viewVisibility = selected ? View.VISIBLE
          : View.GONE;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ImageViewHelper.setImageUri(this.imgThumbnail, stringItemTitleItemCoverUrl);
      TextViewBindingAdapter.setText(this.txtTitle, itemTitle);
    }
    // Example: a toggle gives flags 0x1, and 0x1 & 0x6 is 0, so the image and title are left
    // alone; 0x1 & 0x7 is nonzero, so the divider visibility is updated.
    if ((dirtyFlags & 0x7L) != 0) {
      this.viewDivider.setVisibility(viewVisibility);
    }
  }
}
