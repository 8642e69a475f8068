/*
 * Replaces the manager's config with one parsed from JSON by Gson. It saves the result when
 * parsing succeeds and falls back to the stored copy when the result is null or parsing throws.
 * The finally step guarantees that config is never left null.
 */
package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.config.model.CommConfig;

// Parses the community config JSON and saves it; falls back to the saved config on failure
public final class CommConfigParseTask implements Runnable {
    final CommConfigManager manager;
    final String json;

    public CommConfigParseTask(CommConfigManager mgr, String json) {
        this.manager = mgr;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            this.manager.config = new Gson().fromJson(this.json, CommConfig.class);
            // Gson yields null for an empty string, so that input counts as a failure too.
            if (this.manager.config == null) {
                this.manager.config = CommConfigStore.loadConfig();
            } else {
                CommConfigStore.saveConfig(this.manager.config);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.manager.config = CommConfigStore.loadConfig();
        } finally {
            if (this.manager.config == null) {
                this.manager.config = new CommConfig();
            }
        }
    }
}
