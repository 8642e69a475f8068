package com.selvanex.mobile.engine.base.codec;

public class StoryboardOps {
}
