/*
 * Each call looks up IAdService again through BizServiceManager. When no module provides it,
 * isTemplateUnlock answers false and execute returns null, and name and args are passed on
 * unchanged.
 */
package com.selvanex.teldedex.router.ad;

import com.selvanex.teldedex.router.BizServiceManager;

/**
 * Static front of IAdService; without the service nothing is unlocked.
 */
public class AdServiceProxy {

    public static boolean isTemplateUnlock(long templateId) {
        IAdService service = BizServiceManager.getService(IAdService.class);
        return service != null && service.isTemplateUnlock(templateId);
    }

    public static Object execute(String name, Object... args) {
        IAdService service = BizServiceManager.getService(IAdService.class);
        return service != null ? service.execute(name, args) : null;
    }
}
