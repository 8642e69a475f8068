package unnamed;

import android.widget.TextView;

final class ChangeTipObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        Boolean isAbroad = (Boolean) it;
        TextView tvChangeAccount = LoginActivity.getTvChangeAccount(this.activity);
        int textRes;
        // TRUE selects the change-email text and FALSE the change-account text. A null flag
        // matches neither and throws rzi.
        if (sda.a(isAbroad, Boolean.TRUE)) {
            textRes = R.string.xy_eeyeful_login_change_email;
        } else {
            if (!sda.a(isAbroad, Boolean.FALSE)) {
                throw new rzi();
            }
            textRes = R.string.xy_eeyeful_login_change_account;
        }
        String text = ScreenUtils3.getApplication().getResources().getString(textRes);
        sda.b(text, "app.resources.getString(this)");
        tvChangeAccount.setText((CharSequence) text);
        return sfz.a;
    }

    ChangeTipObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
