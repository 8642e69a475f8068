package unnamed;

import android.view.View;

/**
 * Continue button of the account step: sends a check code to the entered account.
 */
final class ContinueClickListener implements View.OnClickListener {
    final LoginActivity activity;

    @Override
    public final void onClick(View it) {
        LoginActivity.loginVmOf(this.activity).nextStep();
    }

    ContinueClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
