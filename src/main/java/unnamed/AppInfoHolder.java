package unnamed;

/**
 * Process-wide holder for the AppInfoProvider. infoProvider stays null until it is assigned, and
 * every reader must allow for that.
 */
public class AppInfoHolder {

    private static volatile AppInfoHolder instance;

    AppInfoProvider infoProvider;

    private AppInfoHolder() {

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
