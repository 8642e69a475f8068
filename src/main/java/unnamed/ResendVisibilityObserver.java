package unnamed;

final class ResendVisibilityObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        Boolean countingDown = (Boolean) it;
        sda.b(countingDown, "it");
        // During the count the resend link is INVISIBLE (4), not GONE. The two views swap
        // visibility while both keep their space.
        if (countingDown.booleanValue()) {
            LoginActivity.getTvReSendCheckCode(this.activity).setVisibility(4);
            LoginActivity.getTvCheckCodeCountDown(this.activity).setVisibility(0);
        } else {
            LoginActivity.getTvReSendCheckCode(this.activity).setVisibility(0);
            LoginActivity.getTvCheckCodeCountDown(this.activity).setVisibility(4);
        }

        return sfz.a;
    }

    ResendVisibilityObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
