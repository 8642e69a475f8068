package com.selvanex.mobile.engine.clip.frame;

public class FrameExtractor {
}
