package unnamed;

import android.widget.TextView;

final class ContinueEnabledObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        Boolean enabled = (Boolean) it;
        TextView tvContinue = LoginActivity.getTvContinue(this.activity);
        sda.b(enabled, "it");
        // Sets activated rather than enabled, so taps still reach the continue listener when
        // false.
        tvContinue.setActivated(enabled);
        return sfz.a;
    }

    ContinueEnabledObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
