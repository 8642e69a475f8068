package unnamed;

/**
 * Dialog cancel handler whose click does no work of its own.
 */
public final class CancelClickListener implements DialogBuilder.DialogClickListener {
    final AccountBindActions actions;

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {

    }

    public CancelClickListener(AccountBindActions actions) {
        this.actions = actions;
    }
}
