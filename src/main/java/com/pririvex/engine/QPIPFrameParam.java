package com.pririvex.engine;

import teldedex.utils.QRect;

/** Frame of a picture-in-picture element. */
public class QPIPFrameParam {
    public int frameIndex;
    public QRect region;
    public float rotation;
}
