package com.selvanex.mobile.engine.project.clip;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipPosition;

import java.util.List;

/** The clip lookups some screens use on a project's timeline. */
public interface TimelineHandle {
    List<ClipModelV2> getClipList();

    ClipPosition getClipInfoAt(long time);
}
