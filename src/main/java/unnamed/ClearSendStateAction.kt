/*
 * Callback that ignores its optional Throwable and emits a default LoginState, clearing any
 * loading state shown while a code is sent.
 */
package unnamed

class ClearSendStateAction(private val viewModel: LoginViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.loginStateSubject.onNext(LoginState())
    }
}
