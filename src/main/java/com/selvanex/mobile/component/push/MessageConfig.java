package com.selvanex.mobile.component.push;

/**
 * How push messages are handled: the activity that opens them and whether duplicates are dropped.
 */
public class MessageConfig {
    public Class<?> landingActivity;
    public boolean dropDuplicates = true;
}
