package unnamed;

import android.app.Application;
import android.content.Context;

import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * Application base: keeps the running application so any code can reach the application
 * context statically. The instance is set in attachBaseContext, before any provider or
 * onCreate runs.
 */
public class AppContextProvider extends Application {
    private static volatile AppContextProvider instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static AppContextProvider getInstance() {
        return instance;
    }

    public static AppContextProvider getIns() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static Application getAppInstance() {
        return instance;
    }

    /** The application itself, which is the application context. */
    public static AppContextProvider getAppContext() {
        return instance;
    }

    public static AppContextProvider getContext() {
        return instance;
    }

    public static Context arH() {
        return getAppContext();
    }

    /** Context that event reports are made with; the reports themselves are not sent. */
    public static Context initContext() {
        return getAppContext();
    }

    public static Context ensureContext() {
        return getAppContext();
    }

    public static Context trackEvent() {
        return getAppContext();
    }

    public static Context reportTab() {
        return getAppContext();
    }

    public static Context getSource() {
        return getAppContext();
    }

    /** Country code of the user's region, as used for region-specific web pages. */
    public static String getRegionCode() {
        return AppStateModel.getInstance().getCountryCode();
    }
}
