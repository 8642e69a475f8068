/*
 * On application creation, runs the base lifecycle first, then looks up the app service through
 * the router and registers a BgmConfigChangeObserver on it; when no service is registered, nothing
 * is observed.
 */
package unnamed;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.lifecycle.BaseApplicationLifeCycle;

public class AppLifecycle extends BaseApplicationLifeCycle {
    @Override
    public void onCreate() {
        super.onCreate();
        IAppService iAppService = (IAppService) BizServiceManager.getService(IAppService.class);
        if (iAppService != null) {
            iAppService.registerAppConfigObserver(new BgmConfigChangeObserver());
        }
    }
}
