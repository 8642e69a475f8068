package unnamed;

import android.view.View;

/**
 * Dismisses the dialog it was built with on any click. It is attached to the dialog's root view,
 * so taps outside the content close it.
 */
final class DismissClickListener implements View.OnClickListener {
  private final ShareDialog2 dialog;
  
  public DismissClickListener(ShareDialog2 paramShareDialog) {
    dialog = paramShareDialog;
  }
  
  public final void onClick(View paramView) {
    dialog.dismiss();
  }
}
