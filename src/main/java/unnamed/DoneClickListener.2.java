package unnamed;

import android.view.View;

/**
 * Forwards done taps to the fragment's listener and does nothing while the listener is null.
 */
final class DoneClickListener implements View.OnClickListener {
   final CollageFragment fragment;

   @Override
   public final void onClick(View view) {
      CollageFragment.CollageCallback callback = fragment.listener;
      if (callback != null) {
         callback.onDone();
      }
   }

   DoneClickListener(CollageFragment fragment) {
      this.fragment = fragment;
   }
}
