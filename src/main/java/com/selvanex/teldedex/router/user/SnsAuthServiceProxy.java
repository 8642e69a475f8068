/*
 * Forwards social sign-in calls to the ISnsAuthService that BizServiceManager returns, looking it
 * up on every call. When there is none, the calls fall back quietly: isAuthed gives false,
 * getScreenNameBySnsType gives null, and auth and authorizeCallBack do nothing.
 */
package com.selvanex.teldedex.router.user;

import android.app.Activity;
import android.content.Intent;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

/**
 * Static front of ISnsAuthService (social sign-in); without it nothing is signed in.
 */
public class SnsAuthServiceProxy {

    private static ISnsAuthService service() {
        return BizServiceManager.getService(ISnsAuthService.class);
    }

    public static boolean isAuthed(int snsType) {
        ISnsAuthService service = service();
        return service != null && service.isAuthed(snsType);
    }

    public static String getScreenNameBySnsType(int snsType) {
        ISnsAuthService service = service();
        return service != null ? service.getScreenNameBySnsType(snsType) : null;
    }

    public static void auth(Activity activity, SnsAuthTransData.Builder builder) {
        ISnsAuthService service = service();
        if (service != null) {
            service.auth(activity, builder);
        }
    }

    /**
     * Hands a sign-in screen's result to the pending sign-in of the listener's network.
     */
    public static void authorizeCallBack(Activity activity, SnsAuthListener listener, int requestCode, int resultCode, Intent data) {
        ISnsAuthService service = service();
        if (service != null) {
            // The listener argument is not forwarded, and the service gets a fixed -1 between
            // resultCode and data.
            service.authorizeCallBack(activity, requestCode, resultCode, -1, data);
        }
    }
}
