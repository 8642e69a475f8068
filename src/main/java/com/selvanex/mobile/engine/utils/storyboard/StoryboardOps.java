package com.selvanex.mobile.engine.utils.storyboard;

public class StoryboardOps {
}
