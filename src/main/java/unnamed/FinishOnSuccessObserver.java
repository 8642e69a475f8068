/*
 * Closes the login screen on any login-success emission and ignores the emitted value. RESULT_OK
 * (-1) is set before finish so that the caller receives it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FinishOnSuccessObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        this.activity.setResult(-1);
        this.activity.finish();
        return Unit.INSTANCE;
    }

    FinishOnSuccessObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
