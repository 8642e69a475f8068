package com.selvanex.mobile.engine.project.theme;

import teldedex.engine.QEngine;
import teldedex.engine.base.QStyle;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.TemplateUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.clip.ClipHandle;
import com.selvanex.mobile.engine.project.state.ProjectClipState;
import com.selvanex.mobile.engine.project.theme.config.ThemeConfig;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThemeEngine {
    private final QEngine engine;
    private final ThemeConfig config;
    private String titleText;

    public ThemeEngine(QEngine engine, ThemeConfig config) {
        this.engine = engine;
        this.config = config;
    }

    /**
     * The text the theme's title fields start with (the editor passes its default project title): a
     * title that the theme's file names without words of its own shows it. The theme file comes from its id.
     */
    public void loadTemplate(Object themePackage, String text) {
        titleText = text;
    }

    /**
     * Makes the theme the storyboard's (property 16391 holds its file) and puts on the storyboard what
     * the file names (QStyle.getTemplateEntries), marked as the theme's: a title over the whole
     * storyboard for each "title <text>" line, and each "music <file>" on the music track. A theme
     * naming nothing brings nothing; no theme brings a cover or transitions of its own.
     */
    public QEThemeResult apply(QStoryboard storyboard, long themeId) {
        QEThemeResult result = new QEThemeResult();
        String path = TemplateUtils.getTemplateName(themeId);
        if (storyboard == null || path == null) {
            result.errorCode = 1;
            return result;
        }
        storyboard.setProperty(QStoryboard.PROP_THEME, path);
        VeMSize streamSize = StoryboardInfoUtil.getStreamSize(storyboard);
        for (String text : QStyle.getTemplateEntries(path, "title")) {
            EffectDataModel title = themeEffect(ProjectClipState.GROUP_THEME_TITLE, path, storyboard);
            ScaleRotateViewState state = EffectUtils.createSubtitleState(path, streamSize);
            state.setTextBubbleText(text.isEmpty() ? titleText : text);
            title.setScaleRotateViewState(state);
            EffectRangeUtils.insertEffectDataModel(storyboard.getDuration(), title, layerMap(storyboard), EffectRangeUtils.getLayerIdInit(false));
            StoryboardEditor.addEffect(storyboard, title, streamSize, streamSize);
            result.mThemeImpactSet.add(QEThemeResult.ImpactType.TEXT);
        }
        for (String music : QStyle.getThemeDefaultMusicPaths(engine, path)) {
            EffectDataModel bgm = themeEffect(1, music, storyboard);
            bgm.setSrcRange(new VeRange(0, -1));
            bgm.setRawDestRange(new VeRange(0, storyboard.getDuration()));
            bgm.mAudioInfo = new EffectAudioInfo();
            bgm.mAudioInfo.musicTitle = new java.io.File(music).getName();
            bgm.mAudioInfo.isRepeat = true;
            EffectRangeUtils.insertEffectDataModel(storyboard.getDuration(), bgm, layerMap(storyboard), EffectRangeUtils.getLayerIdInit(true));
            StoryboardEditor.addEffect(storyboard, bgm, streamSize, streamSize);
            result.mThemeImpactSet.add(QEThemeResult.ImpactType.MUSIC);
        }
        return result;
    }

    /** The storyboard's effects by line, among which an added effect takes its line (as the editor's own adding does). */
    private static Map<Integer, List<EffectDataModel>> layerMap(QStoryboard storyboard) {
        List<EffectDataModel> all = new ArrayList<>();
        for (int group : ClipHandle.GROUPS) {
            all.addAll(StoryboardEditor.getEffectList(storyboard, group));
        }
        return EffectRangeUtils.dealList(all, null);
    }

    /** An effect of the theme over the whole storyboard. */
    private static EffectDataModel themeEffect(int group, String path, QStoryboard storyboard) {
        EffectDataModel model = new EffectDataModel();
        model.groupId = group;
        model.isApplyByTheme = true;
        model.setEffectPath(path);
        model.setDestRange(new VeRange(0, storyboard.getDuration()));
        return model;
    }
}
