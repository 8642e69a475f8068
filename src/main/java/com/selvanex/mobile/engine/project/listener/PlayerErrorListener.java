package com.selvanex.mobile.engine.project.listener;

/** Told of player errors. Every callback is optional. */
public interface PlayerErrorListener {
    default void onEvent(int code, String message) {
    }
}
