/*
 * Abstract data-binding base for a publish-content layout. It holds final references to eleven
 * views, each assigned once in the constructor, plus a protected PublishOptionsController slot
 * that a concrete subclass fills through setVariable. No binding or click logic lives here;
 * subclasses supply executeBindings and the click routing.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public abstract class PublishContentBinding extends ViewDataBinding {
  /**
   * Stays null until the view model variable is set; PublishContentBindingImpl checks for null
   * before each use in onClick.
   */
  protected PublishOptionsController mViewModel;

  public final LocationLayoutView btnLocation;

  public final RoundedTagView btnPrivate;

  public final SnsTypeView btnShareCountry;

  public final RoundedRelativeLayout layoutContent;

  public final PublishThumbView layoutCoverView;

  public final PublishDescView layoutDescView;

  public final EmptyLinearView layoutMoreoption;

  public final TestBPublishBtnView layoutPublishBtn;

  public final EmptyRelativeView layoutTagGuide;

  public final DismissibleTipView layoutTitleView;

  public final RelativeLayout layoutUploader;

  protected PublishContentBinding(Object _bindingComponent, View _root,
      LocationLayoutView btnLocation, RoundedTagView btnPrivate, SnsTypeView btnShareCountry,
      RoundedRelativeLayout layoutContent, PublishThumbView layoutCoverView,
      PublishDescView layoutDescView, EmptyLinearView layoutMoreoption,
      TestBPublishBtnView layoutPublishBtn, EmptyRelativeView layoutTagGuide,
      DismissibleTipView layoutTitleView, RelativeLayout layoutUploader) {
    // A local field count of 0 means this binding registers no observable objects, so no
    // field-change callbacks are tracked.
    super(_bindingComponent, _root, 0);
    this.btnLocation = btnLocation;
    this.btnPrivate = btnPrivate;
    this.btnShareCountry = btnShareCountry;
    this.layoutContent = layoutContent;
    this.layoutCoverView = layoutCoverView;
    this.layoutDescView = layoutDescView;
    this.layoutMoreoption = layoutMoreoption;
    this.layoutPublishBtn = layoutPublishBtn;
    this.layoutTagGuide = layoutTagGuide;
    this.layoutTitleView = layoutTitleView;
    this.layoutUploader = layoutUploader;
  }
}
