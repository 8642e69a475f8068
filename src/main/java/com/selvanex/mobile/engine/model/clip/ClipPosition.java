package com.selvanex.mobile.engine.model.clip;

import com.selvanex.mobile.engine.model.ClipModelV2;

/** Where a time falls: the clip index and the kind of clip there. */
public class ClipPosition {
    public Integer index = 0;
    public ClipModelV2.ClipType mClipType = ClipModelV2.ClipType.UNKNOWN;

    public ClipPosition() {
    }

    public ClipPosition(int index, ClipModelV2.ClipType clipType) {
        this.index = index;
        this.mClipType = clipType;
    }
}
