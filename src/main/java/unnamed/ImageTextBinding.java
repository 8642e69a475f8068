/*
 * Holds the image and text view references for a two-view layout. The 0 passed to the base binding
 * means it watches no observable fields.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
   public final AppCompatImageView imageView;
   public final AppCompatTextView textView;

   protected ImageTextBinding(Object _bindingComponent, View _root, AppCompatImageView imageView, AppCompatTextView textView) {
      super(_bindingComponent, _root, 0);
      this.imageView = imageView;
      this.textView = textView;
   }
}
