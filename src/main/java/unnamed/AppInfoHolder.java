package unnamed;

/**
 * Process-wide holder for the AppInfoProvider that signed requests read the user and device values
 * from.
 */
public class AppInfoHolder {

    private static volatile AppInfoHolder instance;

    AppInfoProvider infoProvider;

    private AppInfoHolder() {
        infoProvider = new UserAppInfoProvider();
    }

    public static AppInfoHolder getInstance() {
        if (instance == null) {
            synchronized (AppInfoHolder.class) {
                if (instance == null) {
                    instance = new AppInfoHolder();
                }
            }
        }
        return instance;
    }
}
