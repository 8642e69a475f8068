package com.selvanex.mobile.engine.core.util;

public class MediaSizeUtil {
}
