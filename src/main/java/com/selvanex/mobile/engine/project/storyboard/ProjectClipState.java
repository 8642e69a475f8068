package com.selvanex.mobile.engine.project.storyboard;

import com.selvanex.mobile.engine.model.ClipModelV2;

/** The theme clips some screens use. */
public interface ProjectClipState {
    ClipModelV2 getThemeStartClip();

    ClipModelV2 getThemeEndClip();
}
