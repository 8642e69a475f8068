/*
 * Callback that ignores its optional Throwable and switches the countdown display off.
 */
package unnamed

internal class HideCountDownAction(private val viewModel: LoginViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.countDownEnabledSubject.onNext(false)
    }
}
