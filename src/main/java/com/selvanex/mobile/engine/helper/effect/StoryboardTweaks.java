package com.selvanex.mobile.engine.helper.effect;

public class StoryboardTweaks {
}
