/*
 * Reacts to an app config change by handing a non-empty config string to two IO-thread tasks, one
 * for CommConfigManager and one for PreloadConfigManager, then logging the type and string.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.app.config.AppConfigObserver;
import io.reactivex.schedulers.Schedulers;

public final class AppConfigChangeHandler extends AppConfigObserver {

    @Override
    public final void onChange(int type, String args) {
        // An empty or null string schedules nothing and is not logged.
        if (TextUtils.isEmpty(args)) {
            return;
        }
        CommConfigManager instance = CommConfigManager.getInstance();
        // The two tasks are scheduled separately on the IO pool, so the order in which they finish
        // is not fixed.
        Schedulers.io().scheduleDirect(new CommConfigParseTask(instance, args));
        PreloadConfigManager preloadInstance = PreloadConfigManager.getInstance();
        Schedulers.io().scheduleDirect(new PreloadConfigTask(preloadInstance, args));
        DebugLogger.log("Type = " + type + ",AppConfig = " + args);
    }
}
