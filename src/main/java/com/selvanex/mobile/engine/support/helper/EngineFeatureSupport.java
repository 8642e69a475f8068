package com.selvanex.mobile.engine.support.helper;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.EngineFacade;

/** Export sizes the device can encode: software up to 1080p, larger with a hardware encoder. */
public class EngineFeatureSupport {
    public static boolean isHD720Support() {
        return true;
    }

    public static boolean isHD1080Support() {
        return true;
    }

    public static boolean isHD2KSupport() {
        return QUtils.QueryHWEncCap(EngineFacade.getEngine(), 4, 2560, 1440);
    }

    public static boolean isHD4KSupport() {
        return QUtils.QueryHWEncCap(EngineFacade.getEngine(), 4, 3840, 2160);
    }

    public static boolean isHDExportBeta() {
        return isHD2KSupport() && !isHD4KSupport();
    }
}
