/*
 * Data-binding base of a template card layout: holds final references to the card's views and the
 * TemplateDisplayItem it shows. A generated subclass passes each view through the constructor, so
 * callers read the fields directly without looking views up.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * Binding of a template card: cover, lock/new/VIP marks, tag, info block, title and description.
 */
public abstract class CardItemBase extends ViewDataBinding {
  public final DynamicLoadingImageView coverImage;
  public final AppCompatImageView imgLock;
  public final AppCompatImageView imgNew;
  public final AppCompatImageView imgVip;
  public final AppCompatImageView layoutTag;
  public final LinearLayout layoutInfo;
  public final AppCompatTextView descText;
  public final AppCompatTextView titleText;

  /**
   * Not assigned here; it stays null until a subclass sets it.
   */
  protected TemplateDisplayItem item;

  /**
   * Views arrive in the order cover, lock, new, VIP, tag, info block, description, title.
   */
  protected CardItemBase(Object _bindingComponent, View _root, DynamicLoadingImageView coverImage,
      AppCompatImageView imgLock, AppCompatImageView imgNew, AppCompatImageView imgVip,
      AppCompatImageView layoutTag, LinearLayout layoutInfo, AppCompatTextView descText,
      AppCompatTextView titleText) {
    // The 0 tells ViewDataBinding that this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.coverImage = coverImage;
    this.imgLock = imgLock;
    this.imgNew = imgNew;
    this.imgVip = imgVip;
    this.layoutTag = layoutTag;
    this.layoutInfo = layoutInfo;
    this.descText = descText;
    this.titleText = titleText;
  }
}
