package unnamed;

import android.view.View;

/**
 * Dismisses the dialog it was built with on any click. It is attached to the dialog's root view,
 * so taps outside the content close it (for a bottom dialog: its OK button). As a dialog button handler built without arguments it
 * closes the dialog whichever action was pressed (the action itself is not read); built with the
 * bind actions its click does no work of its own.
 */
public final class DismissClickListener implements View.OnClickListener, DialogBuilder.DialogClickListener {
  private final AppShareDialog dialog;
  final AccountBindActions actions;
  
  public DismissClickListener(AppShareDialog paramShareDialog) {
    dialog = paramShareDialog;
    actions = null;
    dismissDialog = false;
  }

  private BottomDialog bottomDialog;

  public DismissClickListener(BottomDialog bottomDialog) {
    this.dialog = null;
    this.actions = null;
    this.dismissDialog = false;
    this.bottomDialog = bottomDialog;
  }

  public DismissClickListener(AccountBindActions actions) {
    this.dialog = null;
    this.actions = actions;
    this.dismissDialog = false;
  }

  private final boolean dismissDialog;

  public DismissClickListener() {
    this.dialog = null;
    this.actions = null;
    this.dismissDialog = true;
  }

  @Override
  public final void onClick(DialogBuilder dialogBuilder, DialogAction which) {
    if (dismissDialog) {
      dialogBuilder.dismiss();
    }
  }
  
  public final void onClick(View paramView) {
    if (dialog != null) {
      dialog.dismiss();
    }
    if (bottomDialog != null) {
      bottomDialog.dismiss();
    }
  }
}
