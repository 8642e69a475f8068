/*
 * Callback that ignores its optional Throwable and pushes a fresh default LoginState to the view
 * model's login state subject.
 */
package unnamed

class ClearAccountStateAction(private val viewModel: LoginViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.loginStateSubject.onNext(LoginState())
    }
}
