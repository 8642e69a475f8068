/*
 * Click listener that does nothing. Its only job is to take content-area taps so the dialog stays
 * open.
 */
package unnamed;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();
  
  public NoOpClickListener() {}
  
  public final void onClick(View paramView) {
    AppShareDialog.noOp();
  }
}
