package com.selvanex.mobile.engine.support.utils;

public class TimelineRangeUtils {
}
