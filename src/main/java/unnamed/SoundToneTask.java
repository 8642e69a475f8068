/*
 * Sets the sound tone of one clip, or with applyAll of every clip, and reverts it on undo.
 * operateRun and operateUndo clear appliedClips and call applySoundTones, which picks the targets
 * and the tone. It passes each one to applySoundTone, which calls setClipSoundTone and, on
 * success, updates the model and records the clip. In apply-all mode each non-redo call snapshots
 * the clip list, and the undo path replays each snapshot's own tone. getRefreshResult asks for a
 * reopen and attaches the current clip at clipIndex.
 */
package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class SoundToneTask extends ClipOperate {
    /**
     * Chooses between the apply-all path and the single-clip path in applySoundTones.
     */
    private boolean applyAll;
    private int clipIndex;
    /**
     * Tone reapplied by a single-clip undo; as a primitive float it always has a value, which
     * matches supportUndo always returning true.
     */
    private float altSoundTone;
    private List<ClipModelV2> appliedClips = new ArrayList<>();
    /**
     * Snapshot of the clip list for the apply-all undo path, assigned whenever the call is not a
     * redo.
     */
    private List<ClipModelV2> clipsBackup;
    private float soundTone;

    public SoundToneTask(int clipIndex, float soundTone, float altSoundTone, boolean applyAll) {
        this.clipIndex = clipIndex;
        this.soundTone = soundTone;
        this.altSoundTone = altSoundTone;
        this.applyAll = applyAll;
    }

    @Override
    public boolean supportUndo() {
        return true;
    }

    @Override
    public boolean needSaveProject() {
        return false;
    }

    @Override
    public boolean needReload() {
        return false;
    }

    @Override
    public boolean operateUndo(EngineHost engineHost) {
        this.appliedClips.clear();
        return this.applySoundTones(engineHost, true);
    }

    @Override
    public int getOperateType() {
        return 18;
    }

    @Override
    public boolean operateRun(EngineHost engineHost) {
        this.appliedClips.clear();
        return this.applySoundTones(engineHost, false);
    }

    private boolean applySoundTones(EngineHost host, boolean fromHome) {
        List<ClipModelV2> list = host.getClipApi().getClipList();
        if (this.applyAll) {
            if (!this.isRedo()) {
                // Cloned before any tone change so each snapshot keeps the tone its clip had
                // before this call.
                this.clipsBackup = ClipModelV2.cloneClipModelLists(list);
            }
            // 调用底层接口设置音调
            // fromHome 为 true 时，按备份列表恢复每个片段原来的音调
            if (!fromHome) {
                for (int i = 0; i < list.size(); ++i) {
                    // Each result is ignored, so apply-all returns true even when some clips
                    // failed; failed clips are only missing from appliedClips.
                    this.applySoundTone(host, i, list.get(i), this.soundTone);
                }
            } else {
                for (int j = 0; j < this.clipsBackup.size(); ++j) {
                    final ClipModelV2 clipModelV2 = this.clipsBackup.get(j);
                    // Each snapshot supplies its own stored tone, so each clip gets back its own
                    // value.
                    this.applySoundTone(host, j, clipModelV2, clipModelV2.getSoundTone());
                }
            }
            return true;
        }
        // An index at or past the end fails with no engine call; for example, with 4 clips, index
        // 4 returns false.
        if (list.size() <= this.clipIndex) {
            return false;
        }

        ClipModelV2 fromClip = list.get(this.clipIndex);

        if (!fromHome) {
            // Single-clip mode passes the live list entry, so a successful call updates the app's
            // model directly.
            return this.applySoundTone(host, this.clipIndex,fromClip, this.soundTone);
        }
        return this.applySoundTone(host, this.clipIndex,fromClip, this.altSoundTone);
    }

    private boolean applySoundTone(EngineHost host, int idx, ClipModelV2 clipModelV2, float soundTone) {
        // The engine reports a boolean here, and the model is only changed when it is true.
        boolean result = MediaListAdapter.setClipSoundTone(host.getStoryboard(), idx, soundTone);
        if (result) {
            // The model is updated only after the engine accepted the tone, so a failure leaves
            // the clip model as it was.
            clipModelV2.setSoundTone(soundTone);
            this.appliedClips.add(clipModelV2);
        }
        return result;
    }


    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> retList = new ArrayList<>();
        // Always returns an update record listing the clips changed by the latest run or undo.
        retList.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, this.appliedClips));
        return retList;
    }

    @Override
    public RefreshResult getRefreshResult(EngineHost engineHost) {
        final RefreshResult refreshResult = new RefreshResult();
        // Both branches ask for a reopen; only single-clip mode also passes clipIndex.
        if (this.applyAll) {
            refreshResult.refreshType = RefreshType.TYPE_REOPEN;
        } else {
            refreshResult.refreshType = RefreshType.TYPE_REOPEN;
            refreshResult.clipIndex = this.clipIndex;
        }
        final List<ClipModelV2> clipList = engineHost.getClipApi().getClipList();
        // Guards against a null list, an index past the end and a null entry; clipIndex is used
        // even in apply-all mode.
        if (clipList != null && clipList.size() > this.clipIndex && clipList.get(this.clipIndex) != null) {
            // The target clip is looked up again through the clip API by unique ID, not taken
            // straight from the list.
            refreshResult.targetClip = engineHost.getClipApi().getClipById(clipList.get(this.clipIndex).getUniqueId());
        }
        return refreshResult;
    }



}
