/*
 * Rx action that dismisses the loading dialog, but only once its loadingIcon has been looked up
 * (non-null).
 */
package unnamed;

import io.reactivex.functions.Action;

public final class DismissAction implements Action {
   final DraftLoadingView view;

   @Override
   public final void run() throws Exception {
      if (this.view.loadingIcon != null) {
         this.view.dismiss();
      }
   }

   public DismissAction(DraftLoadingView view) {
      this.view = view;
   }
}
