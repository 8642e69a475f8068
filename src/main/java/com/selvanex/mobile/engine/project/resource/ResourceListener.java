package com.selvanex.mobile.engine.project.resource;

import com.selvanex.mobile.engine.project.resource.category.track.TrackType;

/** Told when resources of the storyboard change. Every callback is optional. */
public interface ResourceListener {
    default void onResourceAdded(int index, TrackType track) {
    }

    default void onResourceRemoved(int index, TrackType track) {
    }

    default void onResourceSelected(int index, TrackType track) {
    }

    default void onResourceReleased(int index, TrackType track) {
    }
}
