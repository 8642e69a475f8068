/*
 * apply sets volume and the mute flag in the storyboard and sets the volume in the clip models
 * through setVolume, recording each touched clip's mute state first. undo calls setVolume with
 * previousVolume and puts those mute states back. changedClips holds the models touched by the
 * last run and is what getModifications reports. createRefreshInfo asks for a refresh of just
 * clipIndex, or of every clip and effect when allClips is set.
 */
package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.utils.ClipUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyEntry;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.refresh.RefreshInfo;
import com.selvanex.mobile.engine.work.refresh.RefreshType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets the original-sound volume (0-100) of one clip, or of every clip when allClips is set, in
 * the storyboard and the clip models. A previous volume of -1 means the change cannot be undone.
 */
public final class SetClipVolumeOp extends ClipOperate {
    public final int clipIndex;
    public final int volume;
    private final int previousVolume;
    private final boolean mute;
    public final boolean allClips;
    private final List<ClipModelV2> changedClips = new ArrayList<>();
    /** Mute state of each changed clip, by index, before the last apply; undo puts it back. */
    private final Map<Integer, Boolean> mutedBefore = new HashMap<>();

    public SetClipVolumeOp(int clipIndex, ClipModelV2 model, int volume, int previousVolume, boolean mute, boolean allClips) {
        this.clipIndex = clipIndex;
        this.volume = volume;
        this.previousVolume = previousVolume;
        this.mute = mute;
        this.allClips = allClips;
    }

    private boolean setVolume(EngineHost host, int value, boolean undo) {
        // Cleared on each run so that getModifications lists only the clips of this apply or undo;
        // a rejected index leaves it empty.
        changedClips.clear();
        List<ClipModelV2> clips = host.getClipApi().getClipList();
        // An out-of-range index fails without touching anything. With allClips the index is
        // ignored, and an empty clip list succeeds with no changes.
        if (!allClips && (clipIndex < 0 || clipIndex >= clips.size())) {
            return false;
        }
        for (int i = 0; i < clips.size(); i++) {
            if (allClips || i == clipIndex) {
                // Only apply records mute states. An undo finding no entry for a clip reads it as
                // unmuted and enables its audio.
                if (!undo) {
                    mutedBefore.put(i, clips.get(i).isMute());
                }
                boolean muted = undo ? Boolean.TRUE.equals(mutedBefore.get(i)) : mute;
                // The storyboard gets both the volume and the audio-enabled flag, which is the
                // inverse of muted; the clip model gets only the volume.
                ClipUtils.setClipVolume(host.getStoryboard(), i, value);
                ClipUtils.setClipAudioEnabled(host.getStoryboard(), i, !muted);
                clips.get(i).setAudioVolume(value);
                changedClips.add(clips.get(i));
            }
        }
        return true;
    }

    @Override
    public final boolean isUndoable() {
        // Any negative previousVolume, such as -1, means no undo; undo checks this again, so a
        // direct call returns false.
        return previousVolume >= 0;
    }

    @Override
    public final int getOperationType() {
        return 37;
    }

    @Override
    public final boolean apply(EngineHost host) {
        return setVolume(host, volume, false);
    }

    @Override
    public final boolean undo(EngineHost host) {
        return previousVolume >= 0 && setVolume(host, previousVolume, true);
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host) {
        RefreshInfo refreshInfo = new RefreshInfo();
        if (allClips) {
            refreshInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        } else {
            refreshInfo.refreshType = RefreshType.TYPE_REFRESH_CLIP;
            refreshInfo.clipIndex = clipIndex;
        }
        return refreshInfo;
    }

    @Override
    public final List<ModifyEntry> getModifications() {
        List<ModifyEntry> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, changedClips));
        return list;
    }
}
