/*
 * Gives project-wide data built over the engine host: the storyboard's length and stream size, the
 * effect lists, the first clip's background and the theme state. The theme state is one
 * ProjectClipState made over the timeline at construction. Every theme getter returns it, so all
 * callers share the same object.
 */
package com.selvanex.mobile.engine.project.effect;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipBgData;
import com.selvanex.mobile.engine.project.clip.ClipHandle;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.mobile.engine.project.state.ProjectClipState;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.work.EngineHost;

import java.util.List;

/**
 * Project-wide data: length, stream size, theme and the effects of all groups.
 */
public class EffectHandle implements com.selvanex.mobile.engine.project.storyboard.EffectHandle {
    /** Group of MV (music video theme) effects. */
    public static final int GROUP_MV = 1;
    private final EngineHost host;
    private final ProjectClipState theme;
    private final ClipHandle effects;

    /**
     * The theme state is built here once from the timeline; the timeline itself is not kept.
     */
    public EffectHandle(EngineHost host, TimelineHandle timeline, ClipHandle effects) {
        this.host = host;
        this.theme = new ProjectClipState(timeline);
        this.effects = effects;
    }

    private QStoryboard storyboard() {
        return host.getStoryboard();
    }

    @Override
    public int getDuration() {
        // Returns 0 while the host has no storyboard.
        return storyboard() == null ? 0 : storyboard().getDuration();
    }

    public VeMSize getStreamSize() {
        return StoryboardInfoUtil.getStreamSize(storyboard());
    }

    public List<EffectDataModel> getEffectList() {
        return effects.getAllEffects();
    }

    public List<EffectDataModel> getEffectList(int group) {
        return effects.getEffectList(group);
    }

    @Override
    public ProjectClipState getThemeApi() {
        return theme;
    }

    public ProjectClipState getClipState() {
        return theme;
    }

    public ProjectClipState getThemeClips() {
        return theme;
    }

    public ProjectClipState getThemeData() {
        return theme;
    }

    public ProjectClipState getThemeHandle() {
        return theme;
    }

    public ProjectClipState getThemeHelper() {
        return theme;
    }

    public ProjectClipState getThemeHolder() {
        return theme;
    }

    public ProjectClipState getThemeModel() {
        return theme;
    }

    public ProjectClipState getThemeEditor() {
        return theme;
    }

    /** Background of the first clip. */
    public ClipBgData getBackgroundInfo() {
        List<com.selvanex.mobile.engine.model.ClipModelV2> clips = host.getClipApi().getClipList();
        // With no clips, a background with BG_NONE, zero values and no extra data is returned
        // instead of reading get(0).
        return clips.isEmpty() ? new ClipBgData(false, ClipBgData.BG_NONE, 0, 0, false, null) : clips.get(0).convertClipBgData();
    }

    /** A project with an MV theme effect. */
    public boolean isMvProject() {
        // Both are needed: a track in group 1 (GROUP_MV) and a nonzero theme id from the shared
        // theme state.
        return effects.hasTrack(GROUP_MV) && theme.getThemeId() != 0;
    }

    public boolean isMvMode() {
        return isMvProject();
    }

    /** No effect is selected afterwards. */
    public void resetFocus() {
        // Index -1 selects nothing, and CLIP_BOARD is passed as the source of the change.
        host.getResourceHandle().getSelection().select(-1, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
    }
}
