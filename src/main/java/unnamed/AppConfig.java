package unnamed;

/**
 * The user's premium state and the app's fixed settings (ad ids, support address, folders).
 * Premium comes from the purchase flags the billing code stores (AppPrefs); ad ids are empty
 * until configured, which keeps the matching ad networks off.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /** Switches the app's settings screen reads. */
    public static final class Switches {
        public int studioFlag = 1;
    }

    public final Switches switches = new Switches();
    public String adUnitId = "";
    public String zoneId = "";
    public String gameId = "";
    public String adManagerId = "";
    public String supportEmail = "service@mail.example";
    /** Folder of the gallery's own data. */
    public String title = "";
    /** Folder for cached downloads. */
    public String cachePath = "";
    /** Root folder of the app's data. */
    public String rootDir = "";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        AppConfig4 dirs = AppConfig4.getInstance();
        INSTANCE.rootDir = dirs.rootDir;
        INSTANCE.cachePath = dirs.getCachePath();
        INSTANCE.title = dirs.rootPath + "gallery/";
        return INSTANCE;
    }

    /** True once a purchase or subscription has been recorded. */
    public boolean isPremium() {
        if (AppContextProvider.getAppContext() == null) {
            return false;
        }
        AppPrefs.getInstance(AppContextProvider.getAppContext());
        return AppPrefs.isPremium();
    }

    public boolean isPremiumUser() { return isPremium(); }
    public boolean isAdFree() { return isPremium(); }
    public boolean isVip() { return isPremium(); }
    public boolean isEnabled() { return isPremium(); }

    public String getAdUnitId() { return adUnitId; }
    public String getZoneId() { return zoneId; }
    public String getGameId() { return gameId; }
    public String getAdManagerId() { return adManagerId; }
    public String getSupportEmail() { return supportEmail; }
}
