/*
 * Lists the titles the theme put on a storyboard as subtitle models.
 */
package com.selvanex.mobile.engine.biz.clip;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;
import com.selvanex.mobile.engine.work.EngineHost;

import java.util.List;

public class ClipUtils {
    /** The titles the theme put on the storyboard. */
    public static List<EngineSubtitleInfoModel> buildSubtitleList(QStoryboard storyboard, VeMSize streamSize) {
        // A fresh EngineHost wraps the storyboard on each call, and its theme API supplies the
        // list.
        EngineHost host = new EngineHost(storyboard);
        return host.getThemeApi().getSubtitleList();
    }
}
