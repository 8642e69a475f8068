package com.selvanex.mobile.engine.helper;

public class StoryboardEditor {
}
