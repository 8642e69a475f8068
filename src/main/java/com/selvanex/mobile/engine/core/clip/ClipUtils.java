/*
 * Builds the title list of a fresh storyboard for a stream size, and tells whether an engine
 * object is present.
 */
package com.selvanex.mobile.engine.core.clip;

import teldedex.engine.QEngine;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

import java.util.List;

public class ClipUtils {
    /** A fresh storyboard of the engine has no theme titles yet. */
    public static List<EngineSubtitleInfoModel> getSubtitleList(QEngine engine, VeMSize streamSize) {
        QStoryboard storyboard = new QStoryboard();
        // The storyboard is initialised against the engine before the list is built from it, with
        // null as the second argument.
        storyboard.init(engine, null);
        return com.selvanex.mobile.engine.biz.clip.ClipUtils.buildSubtitleList(storyboard, streamSize);
    }

    public static boolean isSupported(QEngine engine) {
        // Only checks for null; nothing about the engine's features is queried.
        return engine != null;
    }
}
