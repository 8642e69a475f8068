/*
 * Converts a VeRange into the engine's QRange from its position and time length, keeping null as
 * null.
 */
package com.selvanex.mobile.engine.utils;

import teldedex.engine.base.QRange;

import com.selvanex.mobile.engine.entity.VeRange;

public class RangeUtil {
    public static QRange toEngineRange(VeRange range) {
        return range == null ? null : new QRange(range.getmPosition(), range.getmTimeLength());
    }
}
