package unnamed;

import android.content.Context;

import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * Moves the app to the zone a signing-in account lives in, then runs onSwitched.
 */
public final class UserZoneSwitcher implements ZoneService {
    @Override
    public void switchZone(Context context, String zone, Runnable onSwitched) {
        AppStateModel.getInstance().switchZone(zone);
        if (onSwitched != null) {
            onSwitched.run();
        }
    }
}
