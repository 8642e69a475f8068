/*
 * Implements the host interface using the application singletons. The context comes from
 * YuMeApplication, readiness comes from MainApplication's start-up flag, and messages and errors
 * go to Logcat under the tag ContextHost.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvanex.teldedex.YuMeApplication;

/**
 * The application's ContextHost: the app context, its label, logging and the start-up state.
 */
public final class ContextHostImpl implements ExtendedContextHost {
    @Override
    public Context getContext() {
        return YuMeApplication.getAppContext();
    }

    @Override
    public String getTitle() {
        Context context = getContext();
        // With a null app context the title is an empty string rather than an exception; otherwise
        // it is the application's label.
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public boolean isOffline() {
        Context context = getContext();
        // When there is no context, the host counts as offline.
        return context == null || !AppSystemUtils.isNetworkAvailable(context);
    }

    @Override
    public void logMessage(String message) {
        Log.i("ContextHost", String.valueOf(message));
    }

    @Override
    public void logError(Throwable error) {
        Log.e("ContextHost", "error", error);
    }

    @Override
    public boolean isReady() {
        return MainApplication.isStartupDone;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
