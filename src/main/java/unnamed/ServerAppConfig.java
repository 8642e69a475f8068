package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The switches of the app config the server sends (AppConfigManager keeps its JSON). A missing or
 * unreadable config gives the defaults; the parsed object is reused while the JSON is unchanged.
 */
public final class ServerAppConfig {
    private static String parsedJson;
    private static ServerAppConfig instance = new ServerAppConfig();

    /** Push is switched off for this install. */
    public boolean pushDisabled;
    /** App starts after which push is no longer offered; 0 means the default. */
    public int startLimit;
    public String shareTitleNewYear = "";
    /** 1 turns on behaviour analytics after consent. */
    public int behaviorMode;
    public int helpCenter;
    public int activityTitle;
    public int halfComm;

    public static synchronized ServerAppConfig getInstance() {
        String json = AppConfigManager.getAppConfig();
        if (!TextUtils.equals(json, parsedJson)) {
            parsedJson = json;
            ServerAppConfig parsed = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    parsed = new Gson().fromJson(json, ServerAppConfig.class);
                } catch (RuntimeException e) {
                    DebugLogger.error("AppConfig3: bad app config " + e.getMessage());
                }
            }
            instance = parsed != null ? parsed : new ServerAppConfig();
        }
        return instance;
    }

    public static ServerAppConfig getConfig() {
        return getInstance();
    }

    public boolean isHelpCenterEnabled() {
        return helpCenter == 1;
    }

    public boolean isActivityTitleEnabled() {
        return activityTitle == 1;
    }

    public static boolean isHalfCommSupport() {
        return getInstance().halfComm == 1;
    }
}
