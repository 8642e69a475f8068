package unnamed;

import android.content.Context;

/**
 * The running teen mode: whether it is on, the application context it watches the activities of,
 * and the listener waiting for the user to close it.
 */
public final class YoungerModeManager {
    private static final YoungerModeManager INSTANCE = new YoungerModeManager();

    public boolean enabled;
    public Context context;
    public YoungerModeListener listener;

    private YoungerModeManager() {
    }

    public static YoungerModeManager getInstance() {
        return INSTANCE;
    }
}
