package com.selvanex.mobile.engine.project.observer;

import com.selvanex.mobile.engine.project.observer.resource.model.ResourceEvent;

/** Told when resources of the storyboard change. Every callback is optional. */
public interface ResourceListener {
    default void onItemAdded(int index, ResourceEvent event) {
    }

    default void onItemRemoved(int index, ResourceEvent event) {
    }

    default void onItemChanged(int index, ResourceEvent event) {
    }

    default void onItemMoved(int index, ResourceEvent event) {
    }
}
