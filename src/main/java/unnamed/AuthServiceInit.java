/*
 * Supplies the AuthService for GooglePhotoFragment's lazy authService field; LazyKt.lazy calls
 * invoke once, on first getValue, and keeps the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthServiceInit extends Lambda implements Function0 {
   public static final AuthServiceInit INSTANCE = new AuthServiceInit();

   @Override
   public final Object invoke() {
      AuthService.Companion companion = AuthService.Companion;
      return AuthService.Companion.getService();
   }

   AuthServiceInit() {
      super(0);
   }
}
