package com.selvanex.mobile.engine.clip.util;

public class StoryboardOps {
}
