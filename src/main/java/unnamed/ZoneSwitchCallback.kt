/*
 * ZoneSwitchListener that stores the reported zone as UserSession's cached zone. It then fails the
 * waiting continuation with ZoneSwitchedException, so the suspended caller gets an exception
 * rather than a normal return.
 */
package unnamed

import com.selvanex.mobile.platform.ucenter.ZoneSwitchListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class ZoneSwitchCallback(
    private val continuation: Continuation<Unit>,
) : ZoneSwitchListener {
    override fun onZoneSwitch(zone: String?) {
        Logger.e("AIVideoHttpCore", "onSwitchZone zone=$zone")
        // Cached before resuming, so code that handles the exception already sees the new zone.
        UserSession.setCachedZone(zone)
        continuation.resumeWithException(ZoneSwitchedException())
    }
}
