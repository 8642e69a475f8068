/*
 * Edits one clip of a storyboard, found by index through the storyboard package's
 * MediaListAdapter. A missing clip gives 1, false or no action. In other cases the engine's codes
 * are passed back, and 0 counts as success. Background values go both to a clip property and to
 * the background-group effect, and isClipBgApplied checks the clip's copy.
 */
package com.selvanex.mobile.engine.util;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.effect.EffectPropData;

import java.util.List;

/** Effects and switches of single clips. */
public class MediaListAdapter {
    /**
     * Effect group of a clip's background. For this group, setClipEffectParams also stores the
     * values on the clip.
     */
    public static final int GROUP_BACKGROUND = -10;
    public static final int PROP_EFFECT_PARAMS = 4130;
    /**
     * Clip property for the background switch, read back as a Boolean.
     */
    public static final int PROP_BG_ENABLED = 12354;
    public static final int PROP_AUDIO_ON = 12355;

    public static QClip getClip(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
    }

    public static List<ClipModelV2> getClipList(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipModelList(storyboard);
    }

    public static int getClipStartPosition(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipStartPosition(storyboard, index);
    }

    /** Puts the template as the clip's effect of the group, or removes it when path is null. */
    public static int applyClipEffect(QStoryboard storyboard, int index, String path, int group) {
        QClip clip = getClip(storyboard, index);
        if (clip == null) {
            return 1;
        }
        // Only the group's effect at index 0 is removed, so repeated calls replace that effect
        // instead of stacking new ones.
        QEffect old = clip.getEffect(group, 0);
        if (old != null) {
            clip.removeEffect(old);
        }
        // With a null path the method stops after the removal and gives 0.
        if (path == null) {
            return 0;
        }
        // The new effect is made on the storyboard's engine in the same group. It gets the
        // template path before it is inserted, and the insert's code is returned.
        QEffect effect = new QEffect();
        effect.create(storyboard.getEngine(), 1, 1, group, 0);
        effect.setProperty(QEffect.PROP_TEMPLATE_PATH, path);
        return clip.insertEffect(effect);
    }

    /** The values of the clip's effect of the group; the clip keeps them when it has no such effect. */
    public static int setClipEffectParams(QStoryboard storyboard, int index, int group, EffectPropData[] params) {
        QClip clip = getClip(storyboard, index);
        if (clip == null) {
            return 1;
        }
        QEffect effect = clip.getEffect(group, 0);
        // Cloning the array keeps the caller's later changes to the array away from the clip, but
        // the EffectPropData items are still shared.
        EffectPropData[] copy = params == null ? null : params.clone();
        // The clip keeps the background values even when it has no background effect, and
        // isClipBgApplied reads them from here.
        if (group == GROUP_BACKGROUND) {
            clip.setProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_BG_PARAMS, copy);
        }
        // A group with no effect counts as success and gives 0.
        return effect == null ? 0 : effect.setProperty(PROP_EFFECT_PARAMS, copy);
    }

    /** The background effect of the clip takes these position values. */
    public static int applyClipBg(QStoryboard storyboard, int index, EffectPropData[] params, boolean reload) {
        QClip clip = getClip(storyboard, index);
        if (clip == null) {
            return 1;
        }
        // With reload, the background is switched on before the values are written; without it the
        // switch stays as it was.
        if (reload) {
            setClipBgEnabled(storyboard, index, true);
        }
        return setClipEffectParams(storyboard, index, GROUP_BACKGROUND, params);
    }

    /** True when the clip's background already has these values. */
    public static boolean isClipBgApplied(QStoryboard storyboard, int index, EffectPropData[] params) {
        QClip clip = getClip(storyboard, index);
        Object current = clip == null ? null : clip.getProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_BG_PARAMS);
        // Gives false when the clip, the stored array or the given array is missing.
        if (!(current instanceof EffectPropData[]) || params == null) {
            return false;
        }
        EffectPropData[] a = (EffectPropData[]) current;
        if (a.length != params.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            // Items must match in order by id and value, so the same values in another order, or a
            // null item on either side, give false.
            if (a[i] == null || params[i] == null || a[i].mID != params[i].mID || a[i].mValue != params[i].mValue) {
                return false;
            }
        }
        return true;
    }

    public static boolean isClipBgEnabled(QStoryboard storyboard, int index) {
        QClip clip = getClip(storyboard, index);
        // Only a stored Boolean.TRUE counts; no value, or a value of another type, reads as off.
        return clip != null && Boolean.TRUE.equals(clip.getProperty(PROP_BG_ENABLED));
    }

    public static void setClipBgEnabled(QStoryboard storyboard, int index, boolean enabled) {
        QClip clip = getClip(storyboard, index);
        if (clip != null) {
            clip.setProperty(PROP_BG_ENABLED, enabled);
        }
    }

    public static boolean setClipAudioOn(QStoryboard storyboard, int index, boolean on) {
        QClip clip = getClip(storyboard, index);
        // Audio on is written as mute off. The result is true only when the engine returns 0, and
        // false for a missing clip.
        return clip != null && clip.setProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_MUTE, !on) == 0;
    }

    public static boolean setClipNoiseRemoved(QStoryboard storyboard, int index, boolean removed) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.setClipNoiseRemoved(storyboard, index, removed);
    }

    /** A picture clip shows for duration ms. */
    public static void setClipDuration(QClip clip, int duration) {
        if (clip != null) {
            // Trim and source ranges both start at 0 and cover the duration, so 3000 makes a
            // three-second picture.
            clip.setProperty(QClip.PROP_TRIM_RANGE, new QRange(0, duration));
            clip.setProperty(QClip.PROP_SOURCE_RANGE, new QRange(0, duration));
        }
    }
}
