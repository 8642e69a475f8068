/*
 * Bridges a user-center LoginListener to a suspended Continuation for the send-code request.
 * Success resumes with Unit. A failure resumes with an exception: error code 10103005 gives a
 * CodeRepeatException carrying the repeat-send message. Any other code gives a plain Exception
 * with the send-failure string, so the server's errorMsg is dropped.
 */
package unnamed

import com.selvanex.mobile.platform.ucenter.LoginListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SendCodeCallback(private val continuation: Continuation<Unit>) : LoginListener {
    override fun onFailure(errorCode: Long, errorMsg: String) {
        Logger.e("AIVideoHttpCore", "DemoUserCenter userRoute : errorCode=$errorCode")
        val e: Exception =
            if (10103005L == errorCode) {
                CodeRepeatException(
                    ScreenUtils3.application.getResources()
                        .getString(R.string.xy_eeyeful_send_checkcode_repeat)
                )
            } else {
                Exception(
                    ScreenUtils3.application.getResources()
                        .getString(R.string.xy_eeyeful_login_sendcode_fail)
                )
            }
        // Resuming with an exception makes the awaiting suspend call throw it. runNextStep catches
        // the CodeRepeatException as a non-fatal repeat.
        continuation.resumeWithException(e)
    }

    override fun onSuccess() {
        Logger.e("AIVideoHttpCore", "onSuccess")
        continuation.resume(Unit)
    }
}
