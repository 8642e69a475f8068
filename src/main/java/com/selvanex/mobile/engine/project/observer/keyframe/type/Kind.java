package com.selvanex.mobile.engine.project.observer.keyframe.type;

public class Kind {
    public static final int EFFECT = 0;
}
