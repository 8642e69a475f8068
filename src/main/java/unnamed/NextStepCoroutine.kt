/*
 * Sends a verification code for the entered account and moves the flow to the code-entry step. It
 * shows a sending state first. An empty trimmed account is rejected with the stored hint text as a
 * toast. Other failures go through handleSendError.
 */
package unnamed

suspend fun LoginViewModel.runNextStep() {
    try {
        loginStateSubject.onNext(
            LoginState(
                true,
                ScreenUtils3.application.getResources()
                    .getString(R.string.xy_eeyeful_send_check_code_ing)
            )
        )
        val account = accountBehaviorSubject.value!!.trim()
        // The account is trimmed above, so whitespace-only input counts as empty; this path also
        // returns without clearing the sending state.
        if (account.isEmpty()) {
            val accountHintString = accountHintTipBehaviorSubject.value!!
            ToastUtils.showToast(ScreenUtils3.application, accountHintString)
            return
        }
        try {
            sendCode()
            // Runs only if sendCode returns normally. Any exception other than CodeRepeatException
            // skips the step change and goes to the outer handler.
            clearSendState()
        } catch (it: CodeRepeatException) {
            // A repeated send only shows a toast; the flow still moves on to code entry
            ToastUtils.showToast(ScreenUtils3.application, it.message!!)
        }
        try {
            // Reached after a successful send or a repeat. It switches to code entry and empties
            // any previously typed code.
            stepBehaviorSubject.onNext(LoginViewModel.Step.Enter_CheckCode)
            checkCodeBehaviorSubject.onNext("")
        } catch (it: Exception) {
            handleSendError(it)
        }
    } catch (it: Exception) {
        handleSendError(it)
    }
}
