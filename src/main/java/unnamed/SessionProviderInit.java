/*
 * Builds a new SessionProvider for GooglePhotoFragment's lazy sessionProvider field, so each
 * fragment gets its own on first use.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SessionProviderInit extends Lambda implements Function0 {
   public static final SessionProviderInit INSTANCE = new SessionProviderInit();

   @Override
   public final Object invoke() {
      return new SessionProvider();
   }

   SessionProviderInit() {
      super(0);
   }
}
