/*
 * Returns the flow to account entry. It resets the view model first, then emits Enter_Account so
 * that LoginStepObserver shows the account panel.
 */
package unnamed;

import android.view.View;

final class ChangeAccountClickListener implements View.OnClickListener {
    final LoginActivity activity;

    @Override
    public final void onClick(View it) {
        LoginViewModel loginVM = LoginActivity.loginVmOf(this.activity);
        loginVM.reset();
        loginVM.stepBehaviorSubject.onNext(LoginViewModel.Step.Enter_Account);
    }

    ChangeAccountClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
