package com.selvanex.mobile.engine.project.playback;

/** Told when the length of the storyboard changes. Every callback is optional. */
public interface TotalProgressListener {
    default void onTotalProgressChanged(int duration) {
    }
}
