/*
 * Project-level queries and edits of storyboard effects, mostly through StoryboardEditor. They
 * count and look up effects, check for background music and get its path, check for a cover, and
 * read or set volume. They can also empty a group and stretch the background music over the whole
 * storyboard. Group 1 is used as the music group.
 */
package com.selvanex.mobile.engine.utils.project;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;

public class EffectUtils {
    public static QEffect getStoryboardEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    public static QEffect getClipEffect(QClip clip, int group, int index) {
        return clip == null ? null : clip.getEffect(group, index);
    }

    public static int getEffectCount(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group);
    }

    public static boolean hasBgm(QStoryboard storyboard) {
        // Background music counts as present when the music group holds at least one effect.
        return getEffectCount(storyboard, GROUP_MUSIC) > 0;
    }

    public static final int GROUP_MUSIC = 1;

    public static String getBgmPath(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.helper.effect.EffectHelper.getBackgroundMusicPath(storyboard);
    }

    public static boolean hasCover(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.ClipUtils.getCoverClip(storyboard) != null;
    }

    public static int getEffectVolume(QStoryboard storyboard, int group, int index) {
        QEffect effect = getStoryboardEffect(storyboard, group, index);
        // A missing effect reads as volume 0.
        return effect == null ? 0 : com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect).audioVolume;
    }

    public static void setEffectVolume(QStoryboard storyboard, int group, int volume) {
        // The volume goes to every effect of the group, not to one index.
        com.selvanex.mobile.engine.utils.effect.EffectUtils.setGroupVolume(storyboard, group, volume);
    }

    public static boolean removeEffect(QStoryboard storyboard, int group) {
        // An empty group returns false and leaves the storyboard as it is; otherwise removal is
        // asked for and true is returned.
        if (getEffectCount(storyboard, group) == 0) {
            return false;
        }
        com.selvanex.mobile.engine.storyboard.util.EffectUtils.removeEffects(storyboard, group);
        return true;
    }

    /** The music plays over the whole storyboard, repeated when shorter. */
    public static void updateBgmEffect(QStoryboard storyboard) {
        // The duration is read once, before the change; a null storyboard gives a range of length
        // 0.
        int length = storyboard == null ? 0 : storyboard.getDuration();
        // Only the first music effect, index 0, is changed. Its destination range becomes 0 to the
        // duration and repeat is switched on, and audio info is created first when the model has
        // none.
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, GROUP_MUSIC, 0, m -> {
            m.setDestRange(new VeRange(0, length));
            if (m.mAudioInfo == null) {
                m.mAudioInfo = new EffectAudioInfo();
            }
            m.mAudioInfo.isRepeat = true;
        });
    }
}
