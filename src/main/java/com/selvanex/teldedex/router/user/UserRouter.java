/*
 * Starts ARouter navigations to the user module's screens by route path, with
 * BaseRouter.getRouterBuilder supplying the builder. The phone-verify launcher packs its arguments
 * as intent extras under fixed key strings, and the target screen has to read them under exactly
 * those names.
 */
package com.selvanex.teldedex.router.user;

import android.app.Activity;

import com.selvanex.teldedex.router.BaseRouter;

/**
 * Opens the account screens: phone verification, account state, profile editing.
 */
public class UserRouter extends BaseRouter {
    public static final String URL_PHONE_VERIFY = "/biz_user/PhoneVerify";
    public static final String URL_ACCOUNT_STATE = "/biz_user/AccountState";
    public static final String URL_ACCOUNT_INFO_EDITOR = "/biz_user/AccountInfoEditor";
    public static final String URL_NICKNAME_EDITOR = "/biz_user/NickNameEditor";

    /**
     * Set once the user module has started.
     */
    public static boolean MODULE_ENABLE;

    public static void launchPhoneVerifyActivity(Activity activity, int mode, int from, long uniqueRequestId, long requestPageCode) {
        // Passes a null phone number, so the extra_key_phone_num extra is present but holds null.
        launchPhoneVerifyActivity(activity, mode, from, uniqueRequestId, requestPageCode, null);
    }

    public static void launchPhoneVerifyActivity(Activity activity, int mode, int from, long uniqueRequestId, long requestPageCode, String phoneNumber) {
        // navigation(activity) uses the given activity as the context that starts the screen.
        getRouterBuilder(URL_PHONE_VERIFY)
                .withInt("extra_key_mode", mode)
                .withInt("extra_key_from", from)
                .withLong("extra_key_uniquerequestid", uniqueRequestId)
                .withLong("extra_key_requestPageCode", requestPageCode)
                .withString("extra_key_phone_num", phoneNumber)
                .navigation(activity);
    }

    public static void launchAccountStateAct(Activity activity) {
        getRouterBuilder(URL_ACCOUNT_STATE).navigation(activity);
    }
}
