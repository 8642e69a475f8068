/*
 * Abstract data-binding base for a publish-info layout. It keeps final references to eleven views,
 * including a hint TextView and a TestEPublishBtnView, plus a protected PublishOptionsController
 * that a subclass sets. All view fields are fixed at construction, and the concrete subclass
 * supplies the binding and the click logic.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public abstract class PublishInfoBinding extends ViewDataBinding {
  
  /**
   * Null until setVariable receives the view model id; every use in the shown subclass checks for
   * null first.
   */
  protected PublishOptionsController mViewModel;
  
  public final LocationTextView btnLocation;
  
  public final RoundedTagView btnPrivate;
  
  public final RoundedRelativeLayout layoutContent;
  
  public final PublishThumbView layoutCoverView;
  
  public final PublishDescView layoutDescView;
  
  public final EmptyLinearView layoutMoreoption;
  
  public final TestEPublishBtnView layoutPublishBtn;
  
  public final EmptyRelativeView layoutTagGuide;
  
  public final DismissibleTipView layoutTitleView;
  
  public final RelativeLayout layoutUploader;
  
  public final TextView tvHint;
  
  protected PublishInfoBinding(Object _bindingComponent, View _root, LocationTextView btnLocation, RoundedTagView btnPrivate, RoundedRelativeLayout layoutContent, PublishThumbView layoutCoverView, PublishDescView layoutDescView, EmptyLinearView layoutMoreoption, TestEPublishBtnView layoutPublishBtn, EmptyRelativeView layoutTagGuide, DismissibleTipView layoutTitleView, RelativeLayout layoutUploader, TextView tvHint) {
    // Zero local fields: this binding observes no objects for change callbacks.
    super(_bindingComponent, _root, 0);
    this.btnLocation = btnLocation;
    this.btnPrivate = btnPrivate;
    this.layoutContent = layoutContent;
    this.layoutCoverView = layoutCoverView;
    this.layoutDescView = layoutDescView;
    this.layoutMoreoption = layoutMoreoption;
    this.layoutPublishBtn = layoutPublishBtn;
    this.layoutTagGuide = layoutTagGuide;
    this.layoutTitleView = layoutTitleView;
    this.layoutUploader = layoutUploader;
    this.tvHint = tvHint;
  }
}
