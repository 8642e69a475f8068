package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * Binding of a large template card with a divider: cover, lock/new/VIP marks, tag, description,
 * title and the divider.
 */
public abstract class CardDividerItemBase extends ViewDataBinding {
  public final DynamicLoadingImageView coverImage;
  public final AppCompatImageView imgLock;
  public final AppCompatImageView imgNew;
  public final AppCompatImageView imgVip;
  public final AppCompatImageView layoutTag;
  public final AppCompatTextView descText;
  public final AppCompatTextView titleText;
  public final View divider;

  protected TemplateDisplayItem item;

  /**
   * Views arrive in the order cover, lock, new, VIP, tag, description, title, divider.
   */
  protected CardDividerItemBase(Object _bindingComponent, View _root, DynamicLoadingImageView coverImage,
      AppCompatImageView imgLock, AppCompatImageView imgNew, AppCompatImageView imgVip,
      AppCompatImageView layoutTag, AppCompatTextView descText, AppCompatTextView titleText,
      View divider) {
    super(_bindingComponent, _root, 0);
    this.coverImage = coverImage;
    this.imgLock = imgLock;
    this.imgNew = imgNew;
    this.imgVip = imgVip;
    this.layoutTag = layoutTag;
    this.descText = descText;
    this.titleText = titleText;
    this.divider = divider;
  }
}
