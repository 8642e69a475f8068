/*
 * Mirrors the view model's login-enabled flag into tvLogin's activated state. Only the activated
 * state changes and not isEnabled, so taps still reach the login click listener whichever way the
 * flag is set.
 */
package unnamed;

import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoginEnabledObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        Boolean enabled = (Boolean) it;
        TextView tvLogin = LoginActivity.getTvLogin(this.activity);
        Intrinsics.checkNotNullExpressionValue(enabled, "it");
        tvLogin.setActivated(enabled);
        return Unit.INSTANCE;
    }

    LoginEnabledObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
