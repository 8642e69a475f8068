/*
 * Sets tvAccountName to the hint text resolved from the abroad flag. Its chain has no observeOn,
 * so this runs on the thread that emits the flag.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class LoginTipSetter<T> implements Consumer {
    final LoginActivity activity;

    @Override
    public final void accept(Object it) {
        String text = (String) it;
        LoginActivity.getTvAccountName(this.activity).setText((CharSequence) text);
    }

    LoginTipSetter(LoginActivity activity) {
        this.activity = activity;
    }
}
