package com.selvanex.mobile.engine.storyboard.clip;

public class StoryboardTweaks {
}
