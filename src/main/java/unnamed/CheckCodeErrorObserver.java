package unnamed;

final class CheckCodeErrorObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        String errorMsg = (String) it;
        CharSequence errorText = errorMsg;
        // A null or empty message collapses the check-code error group (GONE, 8). Otherwise it is
        // shown (0) with the message.
        if (errorText == null || errorText.length() == 0) {
            LoginActivity.getVgCheckCodeError(this.activity).setVisibility(8);
        } else {
            LoginActivity.getVgCheckCodeError(this.activity).setVisibility(0);
            LoginActivity.getTvCheckCodeError(this.activity).setText(errorText);
        }

        return sfz.a;
    }

    CheckCodeErrorObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
