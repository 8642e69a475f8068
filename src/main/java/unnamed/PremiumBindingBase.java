/*
 * Data-binding base for the result-page layout that gives code typed references to that layout's
 * views without lookups. The generated subclass finds each view and passes it to the protected
 * constructor, which stores it in a public final field. The fields are set once there and never
 * reassigned, so they stay valid for the binding's whole life.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.solletor.videomakermaster.RateBannerView;
import com.solletor.videomakermaster.iap.ViewPremium;

/**
 * Binding of the result page (activity_result_expr): top bar with back and home, the cover, the
 * saved path, share and open buttons, the rating block, the premium banner and the ad container.
 */
public abstract class PremiumBindingBase extends ViewDataBinding {
    public final RelativeLayout adContainer;
    public final Guideline guideline;
    public final AppCompatImageView backButton;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView openButton;
    public final AppCompatImageView homeButton;
    public final AppCompatImageView shareButton;
    public final ViewPremium premiumView;
    public final LinearLayout rateLayout;
    public final RelativeLayout topBar;
    public final AppCompatTextView pathText;
    public final AppCompatTextView titleText;
    public final RateBannerView ratingView;

    /**
     * Many parameters share a type, such as the five AppCompatImageViews. A swapped argument would
     * still compile but bind the wrong view, so the caller's order must match this signature
     * exactly.
     */
    protected PremiumBindingBase(Object bindingComponent, View root, RelativeLayout adContainer, Guideline guideline,
            AppCompatImageView backButton, AppCompatImageView coverImage, AppCompatImageView openButton,
            AppCompatImageView homeButton, AppCompatImageView shareButton, ViewPremium premiumView,
            LinearLayout rateLayout, RelativeLayout topBar, AppCompatTextView pathText, AppCompatTextView titleText,
            RateBannerView ratingView) {
        // Passes 0 as the count of observed local fields, so the binding reacts to no data
        // changes. Views are updated only by code that uses these fields.
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.guideline = guideline;
        this.backButton = backButton;
        this.coverImage = coverImage;
        this.openButton = openButton;
        this.homeButton = homeButton;
        this.shareButton = shareButton;
        this.premiumView = premiumView;
        this.rateLayout = rateLayout;
        this.topBar = topBar;
        this.pathText = pathText;
        this.titleText = titleText;
        this.ratingView = ratingView;
    }
}
