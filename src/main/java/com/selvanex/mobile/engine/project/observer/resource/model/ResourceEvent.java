package com.selvanex.mobile.engine.project.observer.resource.model;

/** What happened to a resource. */
public enum ResourceEvent {
    ADDED, REMOVED, CHANGED, MOVED
}
