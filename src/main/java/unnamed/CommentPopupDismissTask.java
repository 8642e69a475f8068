/*
 * A Runnable that passes its stored popup window to CommentPopupWindow.playEnterAnimation when
 * run, so that call can be posted to run later.
 */
package unnamed;

import com.selvanex.teldedex.community.comment.CommentPopupWindow;

public final class CommentPopupDismissTask implements Runnable {
   private final CommentPopupWindow popupWindow;

   public CommentPopupDismissTask(CommentPopupWindow popupWindow) {
      this.popupWindow = popupWindow;
   }

   @Override
   public final void run() {
      CommentPopupWindow.playEnterAnimation(this.popupWindow);
   }
}
