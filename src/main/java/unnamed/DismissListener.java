package unnamed;

/**
 * Closes the dialog on any button, with no other effect.
 */
public final class DismissListener implements DialogBuilder.DialogClickListener {
    public DismissListener() {
    }

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        dialog.dismiss();
    }
}
