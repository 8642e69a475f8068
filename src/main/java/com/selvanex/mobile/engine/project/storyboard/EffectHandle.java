package com.selvanex.mobile.engine.project.storyboard;

public class EffectHandle {
}
