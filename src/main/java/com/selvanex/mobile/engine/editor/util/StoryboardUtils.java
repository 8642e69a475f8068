package com.selvanex.mobile.engine.editor.util;

public class StoryboardUtils {
}
