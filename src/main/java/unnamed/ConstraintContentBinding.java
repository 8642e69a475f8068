/*
 * A data-binding holder that exposes five of the banner's views as final fields, so callers can
 * switch between the normal and sale layouts and update the countdown text. The constructor also
 * receives a guideline and three icon views but keeps no reference to them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the premium banner (iap_banner_view_premiun): the normal banner, and the sale banner with
 * its level-list image and countdown.
 */
public abstract class ConstraintContentBinding extends ViewDataBinding {
    public final AppCompatImageView saleImage;
    public final ConstraintLayout saleBanner;
    public final LinearLayout normalBanner;
    public final AppCompatTextView countdownText;
    public final View bannerView;

    protected ConstraintContentBinding(Object bindingComponent, View root, Guideline guideline,
            AppCompatImageView normalIcon, AppCompatImageView crownIcon, AppCompatImageView saleIcon,
            AppCompatImageView saleImage, ConstraintLayout saleBanner, LinearLayout normalBanner,
            AppCompatTextView countdownText, View bannerView) {
        // The last argument, 0, tells ViewDataBinding that this layout has no observable local
        // fields to track.
        super(bindingComponent, root, 0);
        this.saleImage = saleImage;
        this.saleBanner = saleBanner;
        this.normalBanner = normalBanner;
        this.countdownText = countdownText;
        this.bannerView = bannerView;
    }
}
