/*
 * Each method builds an ARouter postcard for one iap path through BaseRouter.getRouterBuilder and
 * navigates at once; only the cancel screen is started for a result.
 */
package com.selvanex.teldedex.router;

import android.app.Activity;
import android.content.Context;

/**
 * Opens the subscription screens: manage, cancel (for a result), redeem a code.
 */
public class AdRouter extends BaseRouter {
    public static final String URL_VIP_MANAGER = "/iap/VipManager";
    public static final String URL_VIP_CANCEL = "/iap/VipSubscribeCancelConfirm";
    public static final String URL_VIP_EXCHANGE = "/iap/VipExchange";

    public static void launchVipRenew(Context context) {
        getRouterBuilder(URL_VIP_MANAGER).navigation(context);
    }

    /**
     * The requestCode comes back in the activity's onActivityResult when the cancel confirmation
     * closes.
     */
    public static void launchVipCancel(Activity activity, int requestCode) {
        getRouterBuilder(URL_VIP_CANCEL).navigation(activity, requestCode);
    }

    public static void launchVipExchange(Activity activity) {
        getRouterBuilder(URL_VIP_EXCHANGE).navigation(activity);
    }
}
