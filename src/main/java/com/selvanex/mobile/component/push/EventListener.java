package com.selvanex.mobile.component.push;

/**
 * Told about each push event PushManager.dispatchEvent sends, after the status listener.
 */
public interface EventListener {
    void onEvent(int event);
}
