/*
 * Holds the current storyboard and builds one timeline, clip, effect and resource handle, each
 * given this host. Every getter returns one of those same instances, whatever it is named. The
 * storyboard can be replaced later, while the handles stay the ones built at construction. Sizes
 * and time come from the storyboard or the player handle.
 */
package com.selvanex.mobile.engine.work;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.project.clip.ClipHandle;
import com.selvanex.mobile.engine.project.effect.EffectHandle;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.mobile.engine.project.state.ProjectClipState;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;

/**
 * What operations run on: the project's storyboard with its clips, effects, theme and player.
 */
public class EngineHost {
    private QStoryboard storyboard;
    private final TimelineHandle timeline;
    private final ClipHandle effects;
    private final EffectHandle project;
    private final ResourceHandle player;

    /**
     * Order matters: timeline and effects must exist before project receives them, and player
     * receives timeline. Each handle gets this host while the fields assigned after it are still
     * null.
     */
    public EngineHost(QStoryboard storyboard) {
        this.storyboard = storyboard;
        this.timeline = new TimelineHandle(this);
        this.effects = new ClipHandle(this);
        this.project = new EffectHandle(this, timeline, effects);
        this.player = new ResourceHandle(this, timeline);
    }

    public QStoryboard getStoryboard() {
        return storyboard;
    }

    public void setStoryboard(QStoryboard storyboard) {
        this.storyboard = storyboard;
    }

    public VeMSize getStreamSize() {
        return StoryboardInfoUtil.getStreamSize(storyboard);
    }

    public VeMSize getSurfaceSize() {
        return player.getSurfaceSize();
    }

    public VeMSize getDisplaySize() {
        return player.getDisplaySize();
    }

    public int getCurrentTime() {
        return player.getCurrentTime();
    }

    /** Length a scene clip is trimmed to: the whole storyboard. */
    public int getTrimTime() {
        // A null storyboard gives 0 instead of throwing; otherwise the storyboard's duration is
        // returned.
        return storyboard == null ? 0 : storyboard.getDuration();
    }

    public TimelineHandle getTimeline() {
        return timeline;
    }

    /**
     * getClipApi, getClipDataSource, getClipHelper and getClipManager all return the same
     * timeline, so state set through one is seen through the others.
     */
    public TimelineHandle getClipApi() {
        return timeline;
    }

    public TimelineHandle getClipDataSource() {
        return timeline;
    }

    public TimelineHandle getClipHelper() {
        return timeline;
    }

    public TimelineHandle getClipManager() {
        return timeline;
    }

    public ClipHandle getEffectApi() {
        return effects;
    }

    public ClipHandle getEffectManager() {
        return effects;
    }

    public EffectHandle getProjectApi() {
        return project;
    }

    public ProjectClipState getThemeApi() {
        return project.getThemeApi();
    }

    /**
     * Same object as getThemeApi, fetched from project on each call instead of stored.
     */
    public ProjectClipState getBoundary() {
        return project.getThemeApi();
    }

    public ResourceHandle getResourceHandle() {
        return player;
    }
}
