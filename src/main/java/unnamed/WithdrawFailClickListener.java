package unnamed;

/**
 * Closes the withdrawal result dialog.
 */
final class WithdrawFailClickListener implements DialogBuilder.DialogClickListener {
    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        dialog.dismiss();
    }
}
