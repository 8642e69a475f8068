/*
 * Holds typed references to the views of the premium offers page, as a data-binding base class.
 * IapOffersBinding passes every view from the inflated layout to the constructor. The constructor
 * keeps sixteen of them in public final fields for the page code to use.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solletor.videomakermaster.iap.ViewItemOffer;

/**
 * Views of the premium offers page (activity_app_iap), in the order IapOffersBinding passes them.
 */
public abstract class IapOffersBindingBase extends ViewDataBinding {
    /**
     * The three plan choices, each a ViewItemOffer view.
     */
    public final ViewItemOffer oneTimePlan;
    public final ViewItemOffer yearlyPlan;
    public final ViewItemOffer monthlyPlan;
    public final AppCompatImageView bannerImage;
    public final AppCompatImageView closeButton;
    public final LinearLayout countdownLayout;
    public final LinearLayout newUserLayout;
    public final LinearLayout policyButton;
    public final LinearLayout restoreButton;
    public final AppCompatTextView countdownText;
    public final AppCompatTextView salePercentText;
    public final AppCompatButton continueButton;
    public final AppCompatTextView planNoteText;
    public final AppCompatTextView saleTitleText;
    public final AppCompatTextView planPriceText;
    public final AppCompatTextView planTitleText;

    /**
     * Parameters are matched by position, so changing their order means changing the call in
     * IapOffersBinding in step. Swapping two views of the same type would still compile but bind
     * the wrong view.
     */
    protected IapOffersBindingBase(Object bindingComponent, View root, ConstraintLayout bottomLayout,
            ConstraintLayout headerLayout, CoordinatorLayout coordinatorLayout, View divider,
            ViewItemOffer oneTimePlan, ViewItemOffer yearlyPlan, ViewItemOffer monthlyPlan,
            AppCompatImageView bannerImage, AppCompatImageView closeButton, LinearLayout countdownLayout,
            LinearLayout newUserLayout, LinearLayout policyButton, LinearLayout plansLayout,
            LinearLayout restoreButton, NestedScrollView scrollView, AppCompatTextView countdownText,
            AppCompatTextView salePercentText, AppCompatTextView termsText, AppCompatButton continueButton,
            AppCompatTextView planNoteText, AppCompatTextView featureText, AppCompatTextView saleTitleText,
            AppCompatTextView planPriceText, AppCompatTextView planTitleText) {
        // The 0 is ViewDataBinding's count of observed local fields, so this binding watches none.
        super(bindingComponent, root, 0);
        // Each field is set once here and, being final, is never reassigned.
        this.oneTimePlan = oneTimePlan;
        this.yearlyPlan = yearlyPlan;
        this.monthlyPlan = monthlyPlan;
        this.bannerImage = bannerImage;
        this.closeButton = closeButton;
        this.countdownLayout = countdownLayout;
        this.newUserLayout = newUserLayout;
        this.policyButton = policyButton;
        this.restoreButton = restoreButton;
        this.countdownText = countdownText;
        this.salePercentText = salePercentText;
        this.continueButton = continueButton;
        this.planNoteText = planNoteText;
        this.saleTitleText = saleTitleText;
        this.planPriceText = planPriceText;
        this.planTitleText = planTitleText;
    }
}
