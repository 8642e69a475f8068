/*
 * Callback that ignores its optional Throwable and resets the view model's login state to a
 * default LoginState.
 */
package unnamed

class ClearCodeStateAction(private val viewModel: LoginViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.loginStateSubject.onNext(LoginState())
    }
}
