/*
 * Takes app config change notices and runs a ConfigUpdateTask for each non-empty config on the
 * RxJava IO scheduler.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.app.config.AppConfigObserver;
import io.reactivex.schedulers.Schedulers;

public final class AppConfigChangeObserver extends AppConfigObserver {

    @Override
    public final void onChange(final int type, final String appConfig) {
        if (TextUtils.isEmpty(appConfig)) {
            return;
        }
        final ConfigHandler configHandler = ConfigHandler.getInstance();
        Schedulers.io().scheduleDirect(new ConfigUpdateTask(configHandler, appConfig));
        // Logged right after scheduling, so it can appear before the task runs.
        Logger.log("Type = " + type + ",AppConfig = " + appConfig);
    }
}
