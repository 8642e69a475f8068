package com.selvanex.mobile.engine.storyboard.util;

public class ThumbnailUtil {
}
