/*
 * Template helpers: ttidToString gives the id's 0x-prefixed hex text from TemplateIdUtils, and
 * getAnimatedFrameInfo asks the engine for a sticker's frame data.
 */
package com.selvanex.mobile.engine.tools;

import teldedex.engine.base.QStyle;
import teldedex.engine.base.QUtils;
import teldedex.utils.QSize;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;

public class TemplateTools {
    public static String ttidToString(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    /** Frame information of an animated sticker template, for the stream size. */
    public static QStyle.QAnimatedFrameTemplateInfo getAnimatedFrameInfo(String path, VeMSize streamSize) {
        // The stream size is copied into the engine's QSize type, and a null size is passed on as
        // null rather than as a zero size.
        return QUtils.getAnimatedFrameInfo(EngineFacade.getEngine(), path, streamSize == null ? null : new QSize(streamSize.width, streamSize.height));
    }
}
