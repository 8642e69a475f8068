/*
 * Holds a text view and its FrameLayout container, watches no observables, and offers a static
 * inflate helper.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextFrameBinding extends ViewDataBinding {
   public final AppCompatTextView textView;
   public final FrameLayout container;

   protected TextFrameBinding(Object _bindingComponent, View _root, AppCompatTextView textView, FrameLayout container) {
      super(_bindingComponent, _root, 0);
      this.textView = textView;
      this.container = container;
   }

   @Deprecated
   public static TextFrameBinding inflate(LayoutInflater _inflater, Object _bindingComponent) {
      // Inflates with no parent and attachToParent false, so the caller must attach the returned
      // root view itself. The cast expects the layout to yield this binding type.
      return (TextFrameBinding)ViewDataBinding.inflateInternal(_inflater, 2131558510, null, false, _bindingComponent);
   }
}
