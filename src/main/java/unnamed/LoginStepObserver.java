/*
 * Switches the visible panel for each step on the main thread. Both panels are hidden first, so at
 * most one is visible without tracking which step came before.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoginStepObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        LoginViewModel.Step step = (LoginViewModel.Step) it;
        LoginActivity.getLlEnterAccount(this.activity).setVisibility(8);
        LoginActivity.getLlEnterCheckCode(this.activity).setVisibility(8);
        // A null step, or any step other than the two handled cases, leaves both panels GONE (8).
        // Enter_Account or Enter_CheckCode sets its own panel VISIBLE (0).
        if (step != null) {
            switch (step) {
                case Enter_Account:
                    LoginActivity.getLlEnterAccount(this.activity).setVisibility(0);
                    break;
                case Enter_CheckCode:
                    LoginActivity.getLlEnterCheckCode(this.activity).setVisibility(0);
                    break;
                default:
                    break;
            }
        }

        return Unit.INSTANCE;
    }

    LoginStepObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
