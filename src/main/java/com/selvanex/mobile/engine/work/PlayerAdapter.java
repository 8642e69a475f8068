package com.selvanex.mobile.engine.work;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;

/**
 * Between the engine worker and the project's player: the display size for a storyboard size,
 * and the refresh an operation asks for.
 */
public class PlayerAdapter {
    /** What the player must refresh. */
    public static class RefreshType {
        public static final int TYPE_REBUILD = 0;
        public static final int TYPE_REOPEN = 1;
        public static final int TYPE_CLIP_REOPEN = 2;
        public static final int TYPE_REFRESH_CLIP = 3;
        public static final int TYPE_REFRESH_CLIPEFFECT = 4;
        public static final int TYPE_REFRESH_EFFECT = 5;
        public static final int TYPE_REFRESH_EFFECT_ADD = 6;
        public static final int TYPE_REFRESH_EFFECT_ALL = 7;
        public static final int TYPE_REFRESH_EFFECT_AND_CLIP_ALL = 8;
        public static final int TYPE_REFRESH_DISPLAY = 9;
        public static final int TYPE_LOCK_EFFECT = 10;
        public static final int TYPE_UNLOCK_EFFECT = 11;
    }

    /**
     * A refresh request: its type (operations set it as refreshType, type or resultType), the
     * effect or clip concerned and where to seek afterwards (seekTime or position, -1 for none).
     */
    public static class EventType {
        public int refreshType = -1;
        public int type = -1;
        public int resultType = -1;
        public int seekTime = -1;
        public int position = -1;
        public int clipIndex = -1;
        public int refreshParam;
        public QEffect effect;
        public QEffect refreshEffect;
        public ClipModelV2 targetClip;
        public VeRange positions;

        public int getRefreshType() {
            if (refreshType >= 0) {
                return refreshType;
            }
            if (type >= 0) {
                return type;
            }
            return resultType >= 0 ? resultType : RefreshType.TYPE_REBUILD;
        }

        public int getSeekTime() {
            return seekTime >= 0 ? seekTime : position;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{type=" + getRefreshType() + ", seek=" + getSeekTime() + ", clip=" + clipIndex + "}";
        }
    }

    public static class RefreshEvent extends EventType {
    }

    public static class RefreshParam extends EventType {
    }

    public static class Result extends EventType {
    }

    private final ResourceHandle player;

    public PlayerAdapter(ResourceHandle player) {
        this.player = player;
    }

    public VeMSize getDisplaySize(VeMSize streamSize) {
        return player.getDisplaySize(streamSize);
    }

    /** A null event refreshes everything. */
    public void refreshPlayer(EventType event) {
        player.refresh(event);
    }
}
