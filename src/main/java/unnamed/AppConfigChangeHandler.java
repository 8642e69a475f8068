package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.app.config.AppConfigObserver;

public final class AppConfigChangeHandler extends AppConfigObserver {

    @Override
    public final void onChange(int type, String args) {
        // Empty config is ignored. Otherwise both managers parse the same string on the IO
        // scheduler, and the log line may print before they finish.
        if (TextUtils.isEmpty(args)) {
            return;
        }
        CommConfigManager instance = CommConfigManager.getInstance();
        IoScheduler.io().execute(new CommConfigTask(instance, args));
        PreloadConfigManager preloadInstance = PreloadConfigManager.getInstance();
        IoScheduler.io().execute(new PreloadConfigTask(preloadInstance, args));
        Logger2.log("Type = " + type + ",AppConfig = " + args);
    }
}
