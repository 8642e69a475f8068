/*
 * Pushes the account field's text into the view model's account subject after every edit.
 * String.valueOf turns a null Editable into the string "null". The other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class AccountTextWatcher implements TextWatcher {
    final LoginActivity activity;

    @Override
    public final void afterTextChanged(Editable s) {
        LoginActivity.loginVmOf(this.activity).accountBehaviorSubject.onNext(String.valueOf(s));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }
}
