package com.selvanex.mobile.engine.utils;

public class RangeUtil {
}
