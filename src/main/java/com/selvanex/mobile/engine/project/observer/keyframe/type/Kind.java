package com.selvanex.mobile.engine.project.observer.keyframe.type;

/** What a key frame belongs to. */
public enum Kind {
    EFFECT
}
