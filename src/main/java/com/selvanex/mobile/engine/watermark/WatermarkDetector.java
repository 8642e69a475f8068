package com.selvanex.mobile.engine.watermark;

public class WatermarkDetector {
    /** A digital watermark found in a file: its code, null when there is none. */
    public static class WatermarkInfo {
        private final String code;

        public WatermarkInfo(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getDigitalWaterMarkCode() {
            return code;
        }
    }

    /** The engine reads no pixels, so no watermark is ever found. */
    public static WatermarkInfo detect(String path) {
        return new WatermarkInfo(null);
    }
}
