package unnamed;

import android.content.DialogInterface;

/**
 * Finishes the host activity however the dialog is closed.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
   final IapHelperActivity activity;

   DismissListener(IapHelperActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.activity.finish();
   }
}
