/*
 * Supplies the MediaService for GooglePhotoFragment's lazy mediaService field; LazyKt.lazy calls
 * invoke once, on first getValue, and keeps the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MediaServiceInit extends Lambda implements Function0 {
   public static final MediaServiceInit INSTANCE = new MediaServiceInit();

   @Override
   public final Object invoke() {
      MediaService.Companion companion = MediaService.Companion;
      return MediaService.Companion.getService();
   }

   MediaServiceInit() {
      super(0);
   }
}
