/*
 * Holds references to an image view and a RateBannerView. The 0 passed to the base binding means
 * no observable fields are tracked.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.solletor.videomakermaster.RateBannerView;

public abstract class RateBannerBinding extends ViewDataBinding {
   public final AppCompatImageView imageView;
   public final RateBannerView rateBanner;

   protected RateBannerBinding(Object _bindingComponent, View _root, AppCompatImageView imageView, RateBannerView rateBanner) {
      super(_bindingComponent, _root, 0);
      this.imageView = imageView;
      this.rateBanner = rateBanner;
   }
}
