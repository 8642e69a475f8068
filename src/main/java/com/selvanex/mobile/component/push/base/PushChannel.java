package com.selvanex.mobile.component.push.base;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashSet;

/**
 * One push service (FCM, a vendor service ...) that PushManager drives. ready turns true once the
 * service has a register id.
 */
public abstract class PushChannel {
    public volatile boolean ready;

    public abstract String getRegisterId(Context context);

    public abstract void applyTags(Context context, String accountId, LinkedHashSet<String> tags);

    public void onActivityPause(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void reportNotificationOpened(Context context, String msgId) {
    }

    public void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
    }
}
