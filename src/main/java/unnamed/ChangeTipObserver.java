/*
 * Sets the change-account link's text from the abroad flag. It resolves the chosen string resource
 * through the application's resources. LoginActivity feeds it only changed flag values, on the
 * main thread.
 */
package unnamed;

import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChangeTipObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        Boolean isAbroad = (Boolean) it;
        TextView tvChangeAccount = LoginActivity.getTvChangeAccount(this.activity);
        // Holds the resource id chosen by the flag, and is assigned in both branches before it is
        // used.
        int textRes;
        // TRUE selects the change-email text and FALSE the change-account text. A null flag
        // matches neither and throws NoWhenBranchMatchedException.
        if (Intrinsics.areEqual(isAbroad, Boolean.TRUE)) {
            textRes = R.string.xy_eeyeful_login_change_email;
        } else {
            if (!Intrinsics.areEqual(isAbroad, Boolean.FALSE)) {
                throw new NoWhenBranchMatchedException();
            }
            textRes = R.string.xy_eeyeful_login_change_account;
        }
        // The text is read from the application object rather than the activity, so it comes from
        // the application's resources configuration.
        String text = ScreenUtils3.INSTANCE.getApplication().getResources().getString(textRes);
        Intrinsics.checkNotNullExpressionValue(text, "app.resources.getString(this)");
        tvChangeAccount.setText((CharSequence) text);
        return Unit.INSTANCE;
    }

    ChangeTipObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
