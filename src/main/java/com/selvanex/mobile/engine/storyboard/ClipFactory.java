package com.selvanex.mobile.engine.storyboard;

public class ClipFactory {
}
