package unnamed;

/**
 * Positive button of the one-tap sign-in error dialog on the "me" page: closes the dialog so the
 * page's other sign-in ways can be used.
 */
final class LoginErrorDialogCallback implements DialogBuilder.DialogClickListener {
    final MineLoginFragment fragment;

    LoginErrorDialogCallback(MineLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogBuilder dialog, DialogAction action) {
        dialog.dismiss();
    }
}
