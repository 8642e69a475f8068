package unnamed;

import android.content.Context;

/**
 * Starts and stops the IM client, and keeps which chat notifications show (3 all, 0 none).
 */
public final class ImClientHelper {
    private static Context appContext;
    public static volatile int notificationMode = 3;

    private ImClientHelper() {
    }

    /** type: the app process kind that starts the client (kept with the connection). */
    public static void init(Context context, int type) {
        appContext = context.getApplicationContext();
        ImServiceMgr.getInstance().init(appContext);
    }

    /** Starts the client again for the screens inside the app, with the context init kept. */
    public static void initInside() {
        if (appContext != null) {
            ImServiceMgr.getInstance().init(appContext);
        }
    }

    public static void setNotificationMode(int mode) {
        notificationMode = mode;
    }

    public static void uninit() {
        ImServiceMgr.getInstance().release();
    }
}
