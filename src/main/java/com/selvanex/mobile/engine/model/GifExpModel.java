package com.selvanex.mobile.engine.model;

import com.selvanex.mobile.engine.entity.VeMSize;

/** GIF export settings: frame rate and size. */
public class GifExpModel {
    public int expFps = 10;
    public VeMSize expSize;
}
