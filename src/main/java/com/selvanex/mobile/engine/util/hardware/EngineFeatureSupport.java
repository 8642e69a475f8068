package com.selvanex.mobile.engine.util.hardware;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.EngineFacade;

public class EngineFeatureSupport {
    /** Software encoding reaches 1080p; larger sizes need a hardware encoder. */
    public static boolean is1080pSupported() {
        return true;
    }

    public static Boolean isHdSupported() {
        return Boolean.TRUE;
    }

    /** Devices with a hardware encoder for 4K test the HD export. */
    public static Boolean isHdTestBed() {
        return QUtils.QueryHWEncCap(EngineFacade.getEngine(), 4, 3840, 2160);
    }
}
