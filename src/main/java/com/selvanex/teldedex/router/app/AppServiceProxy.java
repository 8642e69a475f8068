package com.selvanex.teldedex.router.app;

import com.selvanex.teldedex.router.BizServiceManager;

/**
 * Static access to IAppService; the answers fall back to "no media source" without the service.
 */
public class AppServiceProxy {

    public static boolean isNonOrganic() {
        IAppService service = BizServiceManager.getService(IAppService.class);
        return service != null && service.isNonOrganic();
    }

    public static String getCurMediaSource() {
        IAppService service = BizServiceManager.getService(IAppService.class);
        return service != null ? service.getCurMediaSource() : null;
    }
}
