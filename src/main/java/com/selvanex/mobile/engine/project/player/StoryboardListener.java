package com.selvanex.mobile.engine.project.player;

import com.selvanex.mobile.engine.project.player.common.type.TrackType;

/** Told when tracks of the storyboard change. Every callback is optional. */
public interface StoryboardListener {
    default void onTrackAdded(int index, TrackType track) {
    }

    default void onTrackRemoved(int index, TrackType track) {
    }

    default void onTrackUpdated(int index, TrackType track) {
    }

    default void onTrackMoved(int index, TrackType track) {
    }
}
