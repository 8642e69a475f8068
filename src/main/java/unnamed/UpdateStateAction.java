/*
 * Rx action that sets the loading dialog to a fixed state (1 success, 2 failure, otherwise
 * copying), skipped until its views exist.
 */
package unnamed;

import io.reactivex.functions.Action;

public final class UpdateStateAction implements Action {
   final DraftLoadingView view;
   final int state;

   @Override
   public final void run() throws Exception {
      if (this.view.loadingIcon != null) {
         this.view.updateState(this.state);
      }

   }

   public UpdateStateAction(DraftLoadingView view, int state) {
      this.view = view;
      this.state = state;
   }
}
