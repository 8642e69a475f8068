package com.selvanex.mobile.engine.storyboard.effect;

public class StoryboardThemeStateUtil {
}
