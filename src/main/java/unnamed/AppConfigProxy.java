package unnamed;

/**
 * The app settings the gallery reads: the storage root (from AppConfig4) and whether new projects
 * come with background music.
 */
public final class AppConfigProxy {
    private static final AppConfigProxy INSTANCE = new AppConfigProxy();

    public String rootPath = "";
    public boolean hasBgm;

    private AppConfigProxy() {
    }

    public static AppConfigProxy getInstance() {
        INSTANCE.rootPath = AppConfig4.getInstance().rootPath;
        return INSTANCE;
    }
}
