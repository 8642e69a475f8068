package unnamed;

import android.content.Context;

/**
 * Moves the app to another server zone (register flow, AppRouter.RegisterProxy).
 */
public interface ZoneService {
    void switchZone(Context context, String zone, Runnable onSwitched);
}
