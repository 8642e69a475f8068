/*
 * Abstract binding base for a template item row that holds a thumbnail, a divider view, lock, new
 * and VIP badge images, and a title. Subclasses supply the mapped views and bind the protected
 * item.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class DividerItemBase extends ViewDataBinding {
  public final DynamicLoadingImageView imgThumbnail;
  public final View viewDivider;
  public final AppCompatImageView imgLock;
  public final AppCompatImageView imgNew;
  public final AppCompatImageView imgVip;
  public final AppCompatTextView txtTitle;

  /**
   * Set by subclasses through setVariable and read during their bind pass; it stays null until a
   * caller supplies an item.
   */
  protected TemplateDisplayItem item;

  protected DividerItemBase(Object _bindingComponent, View _root,
      DynamicLoadingImageView imgThumbnail, View viewDivider,
      AppCompatImageView imgLock, AppCompatImageView imgNew,
      AppCompatImageView imgVip, AppCompatTextView txtTitle) {
    // one observable field is tracked: the item's selection state
    super(_bindingComponent, _root, 1);
    this.imgThumbnail = imgThumbnail;
    this.viewDivider = viewDivider;
    this.imgLock = imgLock;
    this.imgNew = imgNew;
    this.imgVip = imgVip;
    this.txtTitle = txtTitle;
  }
}
