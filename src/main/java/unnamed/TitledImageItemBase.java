/*
 * Base class for bindings that show a thumbnail, lock, new and VIP badges, and a title text.
 * Subclasses pass in their mapped views and implement setItem.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * 带标题的缩略图模板Binding
 */
public abstract class TitledImageItemBase extends ViewDataBinding {
  public final AppCompatImageView imgNew;
  public final DynamicLoadingImageView imgThumbnail;
  public final AppCompatImageView imgVip;
  public final AppCompatImageView imgLock;
  public final AppCompatTextView txtTitle;

  protected TemplateDisplayItem item;

  protected TitledImageItemBase(Object _bindingComponent, View _root,
      DynamicLoadingImageView imgThumbnail,
      AppCompatImageView imgLock, AppCompatImageView imgNew,
      AppCompatImageView imgVip, AppCompatTextView txtTitle) {
    // The 0 tells ViewDataBinding to track no observable fields, so item changes reach the views
    // only through setItem or invalidation.
    super(_bindingComponent, _root, 0);
    this.imgThumbnail = imgThumbnail;
    this.imgLock = imgLock;
    this.imgNew = imgNew;
    this.imgVip = imgVip;
    this.txtTitle = txtTitle;
  }

  /**
   * Exposes item binding on the base type, so callers need not know the concrete layout binding.
   */
  public abstract void setItem(TemplateDisplayItem item);
}
