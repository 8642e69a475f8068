/*
 * Re-sends the verification code: it shows a sending state, calls sendCode, then clears the send
 * state. Unlike runNextStep, a CodeRepeatException gets no special case and goes to
 * handleSendError like any other exception.
 */
package unnamed

suspend fun LoginViewModel.runReSendCheckCode() {
    try {
        loginStateSubject.onNext(
            LoginState(
                true,
                ScreenUtils3.application.getResources()
                    .getString(R.string.xy_eeyeful_send_check_code_ing)
            )
        )
        sendCode()
        try {
            clearSendState()
        } catch (e: Exception) {
            handleSendError(e)
        }
    } catch (e: Exception) {
        handleSendError(e)
    }
}
