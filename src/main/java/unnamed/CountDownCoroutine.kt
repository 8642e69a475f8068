/*
 * Suspending countdown that switches the countdown display on, emits 60 down to 0 once per second,
 * then calls onCountDownFinished.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun LoginViewModel.runCountDown() {
    countDownEnabledSubject.onNext(true)
    // The range is inclusive, so 61 values (60, 59 … 0) are emitted, with a one-second delay after
    // each, including after 0.
    for (time in 0..60) {
        countDownSubject.onNext(60 - time)
        delay(1000)
    }
    onCountDownFinished()
}
