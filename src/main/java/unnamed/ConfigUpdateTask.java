package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Brings the app config up to date: started with a context it fetches the config from the server
 * (AppConfigManager); started with a pushed config it hands that to the config handler.
 */
public final class ConfigUpdateTask extends AsyncTask<Void, Void, Void> implements Runnable {
    private final ConfigHandler configHandler;
    private final String appConfig;

    public ConfigUpdateTask(Context context) {
        this(null, null);
    }

    public ConfigUpdateTask(ConfigHandler configHandler, String appConfig) {
        this.configHandler = configHandler;
        this.appConfig = appConfig;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        run();
        return null;
    }

    @Override
    public void run() {
        if (configHandler != null) {
            configHandler.update(appConfig);
        } else {
            AppConfigManager.refreshAppConfig();
        }
    }
}
