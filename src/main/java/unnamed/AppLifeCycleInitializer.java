/*
 * On application creation, runs the base lifecycle setup first, then, if an app service is
 * registered, subscribes an AppConfigChangeHandler to its app config changes.
 */
package unnamed;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.lifecycle.BaseApplicationLifeCycle;

public class AppLifeCycleInitializer extends BaseApplicationLifeCycle {

    @Override
    public void onCreate() {
        super.onCreate();

        IAppService iAppService = BizServiceManager.getService(IAppService.class);
        if (iAppService != null){
            iAppService.registerAppConfigObserver(new AppConfigChangeHandler());
        }
    }

}
