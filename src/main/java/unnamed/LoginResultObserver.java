/*
 * Forwards each changed login state to LoginActivity.showLoading. The loading dialog shows the
 * state's message while loading is true and is dismissed when loading is false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoginResultObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        LoginState state = (LoginState) it;
        LoginActivity.showLoading(this.activity, state.loading, state.message);
        return Unit.INSTANCE;
    }

    LoginResultObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
