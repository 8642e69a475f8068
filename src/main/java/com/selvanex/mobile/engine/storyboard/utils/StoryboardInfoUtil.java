package com.selvanex.mobile.engine.storyboard.utils;

public class StoryboardInfoUtil {
}
