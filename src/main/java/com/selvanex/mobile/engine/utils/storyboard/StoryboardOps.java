package com.selvanex.mobile.engine.utils.storyboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardOps {
    public static VeMSize getFitSize(VeMSize source, VeMSize bounds) {
        return com.selvanex.mobile.engine.utils.SizeUtil.scaleToFit(source, bounds);
    }
}
