package com.selvanex.mobile.engine.support.util;

public class StoryboardInfoUtil {
}
