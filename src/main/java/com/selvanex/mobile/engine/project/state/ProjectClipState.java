package com.selvanex.mobile.engine.project.state;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.TemplateUtils;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme of a project: its id, its opening and closing clips and its titles.
 */
public class ProjectClipState implements com.selvanex.mobile.engine.project.storyboard.ProjectClipState {
    /** Group of the theme's title texts. */
    public static final int GROUP_THEME_TITLE = 3;
    private final TimelineHandle timeline;

    public ProjectClipState(TimelineHandle timeline) {
        this.timeline = timeline;
    }

    @Override
    public ClipModelV2 getThemeStartClip() {
        return timeline.getHeadClip();
    }

    @Override
    public ClipModelV2 getThemeEndClip() {
        return timeline.getTailClip();
    }

    public ClipModelV2 getStartClip() {
        return getThemeStartClip();
    }

    public ClipModelV2 getEndClip() {
        return getThemeEndClip();
    }

    public ClipModelV2 getHeadClip() {
        return getThemeStartClip();
    }

    public ClipModelV2 getTailClip() {
        return getThemeEndClip();
    }

    public ClipModelV2 getCoverClip() {
        return getThemeStartClip();
    }

    public ClipModelV2 getBackCoverClip() {
        return getThemeEndClip();
    }

    /** The theme's closing clip, which the timeline shows after the clips; null without one. */
    public ClipModelV2 getLastClip() {
        return getThemeEndClip();
    }

    /** Where the closing clip starts; the end of the storyboard when there is none. */
    public int getBackCoverStart() {
        ClipModelV2 end = getThemeEndClip();
        return end == null ? timeline.getDuration() : timeline.getClipStartPosition(end.getUniqueId());
    }

    /** Template id of the theme (storyboard property 16391 holds its file). */
    public long getThemeId() {
        QStoryboard sb = timeline.getQStoryboard();
        Object path = sb == null ? null : sb.getProperty(QStoryboard.PROP_THEME);
        if (!(path instanceof String)) {
            return 0;
        }
        Long id = TemplateUtils.getTemplateId((String) path);
        return id == null ? 0 : id;
    }

    public long getThemeTtid() {
        return getThemeId();
    }

    /** The theme's opening clip as an effect, which the timeline shows before the clips; no theme here brings one. */
    public EffectDataModel getEffectData() {
        return null;
    }

    /** The titles the theme put on the storyboard. */
    public List<EngineSubtitleInfoModel> getSubtitleList() {
        List<EngineSubtitleInfoModel> list = new ArrayList<>();
        List<EffectDataModel> texts = StoryboardEditor.getEffectList(timeline.getQStoryboard(), GROUP_THEME_TITLE);
        for (int i = 0; i < texts.size(); i++) {
            EffectDataModel m = texts.get(i);
            if (!m.isApplyByTheme) {
                continue;
            }
            EngineSubtitleInfoModel info = new EngineSubtitleInfoModel();
            info.groupId = m.groupId;
            info.mIndex = i;
            info.state = m.getScaleRotateViewState();
            info.mText = info.state == null ? null : info.state.getTextBubbleText();
            if (m.getDestRange() != null) {
                info.setStartPos(m.getDestRange().getmPosition());
                info.setEffectLen(m.getDestRange().getmTimeLength());
            }
            list.add(info);
        }
        return list;
    }

    public List<EngineSubtitleInfoModel> getThemeSubtitles() {
        return getSubtitleList();
    }

    public List<EngineSubtitleInfoModel> getThemeSubtitles(QStoryboard storyboard) {
        return getSubtitleList();
    }

    /** Same as getSubtitleList(); the project's storyboard is the one read. */
    public List<EngineSubtitleInfoModel> getSubtitleList(QStoryboard storyboard) {
        return getSubtitleList();
    }
}
