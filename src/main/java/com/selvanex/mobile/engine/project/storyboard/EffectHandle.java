package com.selvanex.mobile.engine.project.storyboard;

/** The project data some screens use. */
public interface EffectHandle {
    int getDuration();

    ProjectClipState getThemeApi();
}
