package com.selvanex.mobile.component.push;

/**
 * How push notifications are shown: small icon, channel and whether they may sound.
 */
public class NotificationConfig {
    public int smallIcon;
    public String channelId = "";
    public boolean sound = true;
}
