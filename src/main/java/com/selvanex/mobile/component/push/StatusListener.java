package com.selvanex.mobile.component.push;

/**
 * Told when the push state changes (the event codes PushManager.dispatchEvent sends).
 */
public interface StatusListener {
    void onStatusChanged(int event);
}
