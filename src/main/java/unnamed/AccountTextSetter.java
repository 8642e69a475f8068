/*
 * Writes an account value from the view model into etAccount and moves the cursor to its end.
 * LoginActivity calls it only after AccountChangedFilter has found that the value differs from the
 * field.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AccountTextSetter extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        String account = (String) it;
        LoginActivity.getEtAccount(this.activity).setText((CharSequence) account);
        LoginActivity.getEtAccount(this.activity).setSelection(account.length());
        return Unit.INSTANCE;
    }

    AccountTextSetter(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
