/*
 * Reports younger mode by asking the IAppService found through BizServiceManager. It returns false
 * when no service is registered.
 */
package unnamed;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;

public final class YoungerModeUtils {
    public static boolean isYoungerMode() {
        IAppService iAppService = BizServiceManager.getService(IAppService.class);
        return iAppService != null && iAppService.isYoungerMode();
    }
}
