/*
 * Records, when attach is called, the current process name and whether it equals the package name,
 * which is how Android names an app's main process. isMainProcess starts as true and stays true
 * when the name cannot be found.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Tells whether this process is the app's main process (named after the package).
 */
public final class ProcessCompat {
    public static boolean isMainProcess = true;
    public static String processName;

    public static void attach(Context context) {
        processName = currentProcessName(context);
        isMainProcess = processName == null || processName.equals(context.getPackageName());
    }

    private static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null. It is called again for the loop, so each call
        // asks the system afresh.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
