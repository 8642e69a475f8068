package com.selvanex.mobile.engine.template;

import teldedex.engine.base.QStyle;
import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.EngineFacade;

public class TemplateUtils {
    public static String toTtidString(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    public static String ttidToString(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    /** Length a template plays; the stand-in engine gives every existing template file its default length. */
    public static int getDuration(String path) {
        QStyle.QAnimatedFrameTemplateInfo info = QUtils.getAnimatedFrameInfo(EngineFacade.getEngine(), path, null);
        return info == null ? 0 : info.duration;
    }

    /** Number of configurations of a template (a transition with variants ...): one per existing file. */
    public static int getConfigCount(String path) {
        return path != null && (path.startsWith("assets_android://") || new java.io.File(path).isFile()) ? 1 : 0;
    }

    public static int getSubTemplateCount(String path) {
        return getConfigCount(path);
    }
}
