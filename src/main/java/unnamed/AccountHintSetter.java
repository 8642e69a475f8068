/*
 * Writes each emitted hint string into etAccount's hint. Its chain has no observeOn, so it runs on
 * whichever thread emits the hint.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class AccountHintSetter<T> implements Consumer {
    final LoginActivity activity;

    @Override
    public final void accept(Object it) {
        String hint = (String) it;
        LoginActivity.getEtAccount(this.activity).setHint((CharSequence) hint);
    }

    AccountHintSetter(LoginActivity activity) {
        this.activity = activity;
    }
}
