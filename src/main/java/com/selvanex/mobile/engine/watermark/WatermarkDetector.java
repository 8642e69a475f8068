package com.selvanex.mobile.engine.watermark;

public class WatermarkDetector {
}
