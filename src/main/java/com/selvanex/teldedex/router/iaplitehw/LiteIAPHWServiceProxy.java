/*
 * Forwards each static call to the purchase channel service found through BizServiceManager, which
 * is looked up again on every call. When no service is registered, the factory and client calls
 * return null, and the login check still answers its callback.
 */
package com.selvanex.teldedex.router.iaplitehw;

import android.app.Activity;

import com.selvanex.teldedex.router.BizServiceManager;

/**
 * Static front of ILiteIAPHWService; without the channel there is no client and no login.
 */
public class LiteIAPHWServiceProxy {

    private static ILiteIAPHWService service() {
        return BizServiceManager.getService(ILiteIAPHWService.class);
    }

    public static Object createGoodsRequest() {
        ILiteIAPHWService service = service();
        return service != null ? service.createGoodsRequest() : null;
    }

    public static Object createPurchaseRequest() {
        ILiteIAPHWService service = service();
        return service != null ? service.createPurchaseRequest() : null;
    }

    public static Object getPayClient(String name) {
        ILiteIAPHWService service = service();
        return service != null ? service.getPayClient(name) : null;
    }

    public static void isHWLogin(Activity activity, ILiteIAPHWService.IapCallback callback) {
        ILiteIAPHWService service = service();
        if (service != null) {
            service.isHWLogin(activity, callback);
        } else {
            // Without the service, the callback hears of failure at once, with code -1 and on the
            // calling thread, so a caller waiting for the answer still gets one.
            callback.onResult(false, -1, "no Huawei channel");
        }
    }
}
