package com.selvanex.mobile.engine.base.utils;

public class MediaTrackUtils {
}
