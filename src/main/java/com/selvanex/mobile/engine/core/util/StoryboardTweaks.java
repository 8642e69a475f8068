/*
 * Fills in what a loaded storyboard lacks: its stream size, clip and effect ids, and clip tags.
 * Each step only sets a value when none is present, so running it again keeps values already set.
 * Each method returns without change on a null storyboard or clip.
 */
package com.selvanex.mobile.engine.core.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

import java.util.UUID;

public class StoryboardTweaks {
    /** A loaded storyboard keeps the size it was made with; one without a size takes its first clip's. */
    public static void adjustStoryboard(QStoryboard storyboard) {
        if (storyboard != null && storyboard.getProperty(com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.PROP_STREAM_SIZE) == null) {
            // Only reached when no stream size property is set; if the helper returns a null size,
            // the storyboard stays unchanged.
            VeMSize size = com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.getStoryboardSize(storyboard);
            if (size != null) {
                com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.applyStreamSize(storyboard, size);
            }
        }
    }

    /** Every clip gets its unique id. */
    public static void adjustClips(QStoryboard storyboard) {
        // The clip count is read again on each pass, and a null storyboard ends the loop at once.
        for (int i = 0; storyboard != null && i < storyboard.getClipCount(); i++) {
            // The returned id is not kept here.
            com.selvanex.mobile.engine.storyboard.MediaListAdapter.getUniqueId(storyboard.getClip(i));
        }
    }

    /** Every effect gets its unique id. */
    public static void adjustEffects(QStoryboard storyboard) {
        QClip data = storyboard == null ? null : storyboard.getDataClip();
        if (data == null) {
            return;
        }
        for (QEffect effect : data.getAllEffects()) {
            // Only effects without an id get a random UUID, so ids that already exist stay the
            // same.
            if (effect.getProperty(com.selvanex.mobile.engine.storyboard.StoryboardEditor.PROP_UNIQUE_ID) == null) {
                effect.setProperty(com.selvanex.mobile.engine.storyboard.StoryboardEditor.PROP_UNIQUE_ID, UUID.randomUUID().toString());
            }
        }
    }

    public static void markClip(QClip clip, String tag) {
        // The first tag set stays, and later calls with another tag change nothing.
        if (clip != null && clip.getProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_TAG) == null) {
            clip.setProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_TAG, tag);
        }
    }
}
