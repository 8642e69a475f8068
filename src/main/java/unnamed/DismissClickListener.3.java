package unnamed;

/**
 * Dialog button handler whose click does no work of its own.
 */
public final class DismissClickListener implements DialogBuilder.DialogClickListener {
    final AccountBindActions actions;

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
    }

    public DismissClickListener(AccountBindActions actions) {
        this.actions = actions;
    }
}
