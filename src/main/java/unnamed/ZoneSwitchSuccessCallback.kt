/*
 * ZoneSwitchListener that caches the reported zone in UserSession and resumes the waiting
 * continuation with ZoneSwitchedException. Despite the name, the switch always ends the wait with
 * that exception, never with a normal result.
 */
package unnamed

import com.selvanex.mobile.platform.ucenter.ZoneSwitchListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class ZoneSwitchSuccessCallback(private val continuation: Continuation<Unit>) :
    ZoneSwitchListener {
    override fun onZoneSwitch(zone: String?) {
        Logger.e("AIVideoHttpCore", "onSwitchZone zone=$zone")
        // The zone is stored first, so any retry that reads the cached zone uses the switched
        // value.
        UserSession.setCachedZone(zone)
        continuation.resumeWithException(ZoneSwitchedException())
    }
}
