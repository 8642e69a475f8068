package unnamed;

import android.view.View;

/**
 * Resend link of the check-code step: sends another code to the account.
 */
final class ResendCheckCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    @Override
    public final void onClick(View it) {
        LoginActivity.loginVmOf(this.activity).reSendCheckCode();
    }

    ResendCheckCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
