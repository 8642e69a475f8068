package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.galtafen.framework.config.ConfigModel;
import com.galtafen.framework.config.ConfigPlacementModel;
import com.google.gson.Gson;

/**
 * Ad placement settings: a ConfigModel of named placements. The model is the JSON kept under
 * KEY_PLACEMENTS in RemoteConfig (a remote config service would fill it); without one no
 * placement is configured and callers use their defaults. A disabled model configures nothing.
 */
public final class ConfigManager {
    public static final String KEY_PLACEMENTS = "ad_placements";
    private static final ConfigManager INSTANCE = new ConfigManager();
    private ConfigModel model = new ConfigModel();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.fetch();
    }

    /** Reads the placement settings again. */
    public synchronized void fetch() {
        String json = RemoteConfig.getInstance().getString(KEY_PLACEMENTS, null);
        ConfigModel parsed = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                parsed = new Gson().fromJson(json, ConfigModel.class);
            } catch (RuntimeException e) {
                DebugLogger.error("ConfigManager: bad placement config " + e.getMessage());
            }
        }
        model = parsed != null ? parsed : new ConfigModel();
    }

    /** The placement of that name, or null when it is not configured. */
    public synchronized ConfigPlacementModel getPlacement(String name) {
        if (name == null || !model.isEnable() || model.units == null) {
            return null;
        }
        for (ConfigPlacementModel unit : model.units) {
            if (unit != null && name.equals(unit.getName())) {
                return unit;
            }
        }
        return null;
    }

    public ConfigPlacementModel getPlacement(String name, ConfigPlacementModel defaultModel) {
        ConfigPlacementModel found = getPlacement(name);
        return found != null ? found : defaultModel;
    }

    public ConfigPlacementModel getPlacementOrDefault(String name, ConfigPlacementModel defaultModel) {
        return getPlacement(name, defaultModel);
    }

    public ConfigPlacementModel getPlacementConfigOrDefault(String name, ConfigPlacementModel defaultModel) {
        return getPlacement(name, defaultModel);
    }

    public ConfigPlacementModel getPlacementConfig(String name) {
        return getPlacement(name);
    }

    /** The placement, with its "when" set to defaultWhen where the settings give none. */
    public ConfigPlacementModel getPlacementWithDefaultWhen(String name, String defaultWhen) {
        ConfigPlacementModel found = getPlacement(name);
        if (found != null && TextUtils.isEmpty(found.getWhen())) {
            found.setWhen(defaultWhen);
        }
        return found;
    }
}
