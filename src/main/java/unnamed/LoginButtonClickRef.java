/*
 * Routes the login button click to GooglePhotoFragment.startLoginFlow on the receiver fragment;
 * the View argument is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;

final class LoginButtonClickRef extends FunctionReference implements Function1 {
   @Override
   public final Object invoke(Object view) {
      GooglePhotoFragment.startLoginFlow((GooglePhotoFragment) this.receiver);
      return Unit.INSTANCE;
   }

   LoginButtonClickRef(GooglePhotoFragment fragment) {
      // The name and signature strings only describe the reference; invoke never reads them.
      super(1, fragment, GooglePhotoFragment.class, "loginButtonClick", "loginButtonClick(Landroid/view/View;)V", 0);
   }
}
