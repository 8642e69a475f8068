/*
 * Persists CommConfig as Gson JSON under the key "appconfig" in the secure preference store
 * "comm_appConfigSp". The static save and load methods use that store, while the singleton's own
 * inherited store is the one named by getSpName.
 */
package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.config.model.CommConfig;

public class CommConfigStore extends SpBackedConfig {
    private static volatile CommConfigStore instance;

    public static void saveConfig(CommConfig task) {
        PreferencesFactory.createSecure(AppContextProvider.getContext(), "comm_appConfigSp").putString("appconfig", new Gson().toJson(task));
    }

    @Override
    public final String getSpName() {
        return "comm_comSp";
    }

    public static CommConfigStore getInstance() {
        if (CommConfigStore.instance == null) {
            synchronized (CommConfigStore.class) {
                if (CommConfigStore.instance == null) {
                    CommConfigStore.instance = new CommConfigStore();
                }
            }
        }
        return CommConfigStore.instance;
    }

    public static CommConfig loadConfig() {
        try {
            // A missing entry reads as an empty string, which Gson turns into null; any exception
            // also returns null, so callers must supply a default.
            String json = PreferencesFactory.createSecure(AppContextProvider.getContext(), "comm_appConfigSp").getString("appconfig", "");
            return new Gson().fromJson(json, CommConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private CommConfigStore() {
    }
}
