/*
 * Binds a TemplateDisplayItem's cover URL and title into a thumbnail-with-title layout. setItem
 * and setVariable store the item and raise bit 0x1 of mDirtyFlags, invalidateAll raises bit 0x2,
 * and each of them requests a rebind. executeBindings then takes and clears the bits under the
 * object lock and writes both values whenever either bit is set.
 */
package unnamed;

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

public final class TitledImageItemBinding extends TitledImageItemBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * The badges get slots 3 to 5; slot 1 is the thumbnail and slot 2 the title.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgNew, 3);
    sViewsWithIds.put(R.id.imgVip, 4);
    sViewsWithIds.put(R.id.imgLock, 5);
  }

  private final ConstraintLayout mboundView0;

  /**
   * Nonzero from the start, so hasPendingBindings is true until the first bind pass clears the
   * flags.
   */
  private long mDirtyFlags = -1L;

  public TitledImageItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TitledImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow TitledImageItemBase's order (thumbnail, lock, new, VIP, title), which gives
    // slots 1, 5, 3, 4 and 2.
    super(bindingComponent, root
        , (DynamicLoadingImageView) bindings[1]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (AppCompatTextView) bindings[2]
    );
    this.imgThumbnail.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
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
      // setVariable and setItem share one path, so both raise 0x1 and notify property 2.
      setItem((TemplateDisplayItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(TemplateDisplayItem item) {
    this.item = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and zeroing the bits in one locked step keeps a concurrent setItem's bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TemplateDisplayItem item = this.item;
    String stringItemTitleItemCoverUrl = null;
    String itemTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {

      // A null item leaves the title and URL null, and both are still passed to the views.
      if (item != null) {
        // read item.title
        itemTitle = item.title;
        // read item.coverUrl
        stringItemTitleItemCoverUrl = item.coverUrl;
      }
    }
    // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the thumbnail and
    // title are both rewritten.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewHelper.setImageUri(this.imgThumbnail, stringItemTitleItemCoverUrl);
      TextViewBindingAdapter.setText(this.txtTitle, itemTitle);
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for field changes here, so this reports that no rebind is needed.
    return false;
  }
}
