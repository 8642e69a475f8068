package unnamed;

import android.view.View;

/**
 * Adapts a one-argument function to a click listener and passes the clicked view to it.
 */
final class LoginClickListener implements View.OnClickListener {
   private final Function1 listener;

   LoginClickListener(Function1 listener) {
      this.listener = listener;
   }

   @Override
   public final void onClick(View it) {
      this.listener.invoke(it);
   }
}
