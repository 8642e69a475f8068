package com.selvanex.mobile.engine.edit;

public class StoryboardEditor {
}
