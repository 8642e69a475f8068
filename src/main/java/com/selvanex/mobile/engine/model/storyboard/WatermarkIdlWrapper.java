package com.selvanex.mobile.engine.model.storyboard;

public class WatermarkIdlWrapper {
}
