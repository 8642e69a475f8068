package com.selvanex.mobile.component.push;

import android.content.Context;

import java.util.List;

import io.reactivex.Observable;

/**
 * Entry to the push register ids: reads them from the channels and reports them to the message
 * center.
 */
public final class RegisterInfoProvider {
    public static Observable<List<RegisterInfo>> fetchRegisterInfos(Context context) {
        return PushManager.getInstance().fetchRegisterInfos(context);
    }

    /** Reports the register ids again with the last push config, if one was reported before. */
    public static void register(Context context) {
        PushTokenReporter.reportTokenAndTags(context, PushTokenReporter.lastConfig);
    }
}
