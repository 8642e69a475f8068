/*
 * Bridges a user-center LoginListener to a suspended Continuation. Success resumes with Unit.
 * Error code 10103011 fails it with a CodeRepeatException carrying the repeat-send message. Any
 * other code fails it with an Exception built from the server's errorMsg.
 */
package unnamed

import com.selvanex.mobile.platform.ucenter.LoginListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UserRouteCallback(private val continuation: Continuation<Unit>) : LoginListener {
    override fun onFailure(errorCode: Long, errorMsg: String) {
        Logger.e("AIVideoHttpCore", "DemoUserCenter userRoute : errorCode=$errorCode")
        val e: Exception =
            if (10103011L == errorCode) {
                CodeRepeatException(
                    ScreenUtils3.application.getResources()
                        .getString(R.string.xy_eeyeful_send_checkcode_repeat)
                )
            } else {
                // Unlike the send-code callback, the server's errorMsg is kept as the exception
                // message for whoever catches it.
                Exception(errorMsg)
            }
        continuation.resumeWithException(e)
    }

    override fun onSuccess() {
        Logger.e("AIVideoHttpCore", "onSuccess")
        continuation.resume(Unit)
    }
}
