package com.selvanex.teldedex.router.iap;

import com.selvanex.teldedex.router.BizServiceManager;

/**
 * Static front of IIapService; null without the service.
 */
public class IapServiceProxy {

    public static Object execute(String name, Object... args) {
        IIapService service = BizServiceManager.getService(IIapService.class);
        return service != null ? service.execute(name, args) : null;
    }
}
