package com.selvanex.mobile.engine.storyboard.helper;

public class StoryboardOps {
}
