/*
 * Works out a storyboard's frame size, either the size stored under PROP_STREAM_SIZE or the
 * picture size of the first clip that reports one, with a quarter-turn rotation swapping its
 * sides. applyStreamSize writes that stored size, which later reads then return ahead of any clip.
 * getStreamSize and getSurfaceSize give the same value. getVideoInfo adds the duration and the
 * frame rate from StoryboardOps.getFps.
 */
package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.base.QVideoInfo;
import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

/**
 * Size of a storyboard: the one set on it, or else the size of its first clip's picture.
 */
public class StoryboardInfoUtil {
    /**
     * The property key under which the explicit stream size is stored.
     */
    public static final int PROP_STREAM_SIZE = 16386;

    public static VeMSize getStoryboardSize(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        Object size = storyboard.getProperty(PROP_STREAM_SIZE);
        if (size instanceof VeMSize) {
            VeMSize s = (VeMSize) size;
            // A copy is returned so callers cannot change the stored size.
            return new VeMSize(s.width, s.height);
        }
        for (int i = 0; i < storyboard.getClipCount(); i++) {
            QClip clip = storyboard.getClip(i);
            QVideoInfo info = (QVideoInfo) clip.getProperty(QClip.PROP_VIDEO_INFO);
            if (info != null && info.get(QVideoInfo.WIDTH) > 0 && info.get(QVideoInfo.HEIGHT) > 0) {
                Object rotation = clip.getProperty(QClip.PROP_ROTATION);
                // Rotation divided by 90 being odd means a quarter turn. For example, 1920x1080 at
                // 90 or 270 becomes 1080x1920, while 180 gives 2 and keeps 1920x1080.
                boolean turned = rotation instanceof Integer && ((Integer) rotation / 90) % 2 == 1;
                return turned ? new VeMSize(info.get(QVideoInfo.HEIGHT), info.get(QVideoInfo.WIDTH))
                        : new VeMSize(info.get(QVideoInfo.WIDTH), info.get(QVideoInfo.HEIGHT));
            }
        }
        // This is reached when there is no explicit size and no clip reports a positive width and
        // height.
        return null;
    }

    public static VeMSize getStreamSize(QStoryboard storyboard) {
        return getStoryboardSize(storyboard);
    }

    /** The surface the storyboard is drawn on has the stream's size. */
    public static VeMSize getSurfaceSize(QStoryboard storyboard) {
        return getStoryboardSize(storyboard);
    }

    public static void applyStreamSize(QStoryboard storyboard, VeMSize size) {
        if (storyboard != null && size != null) {
            // Nothing is written when either argument is null, and a copy is stored.
            storyboard.setProperty(PROP_STREAM_SIZE, new VeMSize(size.width, size.height));
        }
    }

    public static QVideoInfo getVideoInfo(QStoryboard storyboard) {
        VeMSize size = getStoryboardSize(storyboard);
        if (size == null) {
            return null;
        }
        // The storyboard is non-null here because a null storyboard gives a null size above. The
        // fps falls back to 30 when the first clip has no rate.
        return new QVideoInfo(size.width, size.height, storyboard.getDuration(), StoryboardOps.getFps(storyboard));
    }
}
