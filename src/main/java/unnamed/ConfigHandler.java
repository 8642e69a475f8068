package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor config: the app config JSON pushed to AppConfigChangeObserver, kept here and read by the
 * studio, export and to-do screens. Until a config arrives every switch keeps its default.
 */
public final class ConfigHandler {
    private static volatile ConfigHandler instance;

    private JSONObject config = new JSONObject();

    public static ConfigHandler getInstance() {
        if (instance == null) {
            synchronized (ConfigHandler.class) {
                if (instance == null) {
                    instance = new ConfigHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the kept config; empty or malformed text leaves the old one.
     */
    public synchronized void update(String appConfig) {
        if (TextUtils.isEmpty(appConfig)) {
            return;
        }
        try {
            config = new JSONObject(appConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text kept under a numeric key (share tips by sns type); "" when absent.
     */
    public synchronized String getString(int key) {
        return config.optString(String.valueOf(key), "");
    }

    /** A copy of the whole config. */
    public synchronized JSONObject snapshot() {
        try {
            return new JSONObject(config.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The text kept under a key; "" when absent. */
    public synchronized String getConfigString(String key) {
        return config.optString(key, "");
    }

    /** Drafts and exported slideshows reopen in the slideshow editor rather than the preview. */
    public synchronized boolean isSlideEditEnabled() {
        return config.optInt("SlideEdit", 1) == 1;
    }

    /** To-do 423 opens the slide picker flow instead of the plain slideshow editor. */
    public synchronized boolean isSlidePickerEnabled() {
        return config.optInt("SlidePicker", 0) == 1;
    }

    public synchronized boolean isRewardAdEnabled() {
        return config.optInt("RewardAd", 0) == 1;
    }

    /** Whether the editor opens with its config applied (posted to the draft screen). */
    public synchronized Boolean getConfig() {
        return config.optInt("EditorConfig", 1) == 1;
    }
}
