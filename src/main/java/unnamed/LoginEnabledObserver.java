package unnamed;

import android.widget.TextView;

final class LoginEnabledObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        Boolean enabled = (Boolean) it;
        TextView tvLogin = LoginActivity.getTvLogin(this.activity);
        sda.b(enabled, "it");
        // Sets activated rather than enabled, so taps still reach the login listener when false.
        tvLogin.setActivated(enabled);
        return sfz.a;
    }

    LoginEnabledObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
