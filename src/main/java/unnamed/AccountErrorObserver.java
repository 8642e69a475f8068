package unnamed;

final class AccountErrorObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        String errorMsg = (String) it;
        CharSequence errorText = errorMsg;
        // A null or empty message hides the whole error group with GONE (8). Any text shows it (0)
        // with that message.
        if (errorText == null || errorText.length() == 0) {
            LoginActivity.getVgAccountError(this.activity).setVisibility(8);
        } else {
            LoginActivity.getVgAccountError(this.activity).setVisibility(0);
            LoginActivity.getTvAccountError(this.activity).setText(errorText);
        }

        return sfz.a;
    }

    AccountErrorObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
