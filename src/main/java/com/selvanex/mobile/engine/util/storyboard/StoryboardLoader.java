package com.selvanex.mobile.engine.util.storyboard;

public class StoryboardLoader {
}
