/*
 * Dismisses the owning add-font dialog on any tap and ignores the tap's parameter.
 */
package unnamed;

final class AddFontDialogClickListener implements ClickBinder.ClickListener {
  private final AddFontBottomDialog dialog;

  public AddFontDialogClickListener(AddFontBottomDialog addFontDialog) {
    dialog = addFontDialog;
  }

  @Override
  public final void onTapped(Object param) {
    dialog.dismiss();
  }
}
