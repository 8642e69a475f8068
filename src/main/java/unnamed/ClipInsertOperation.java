/*
 * Inserts a list of clip models into the storyboard at a given index, or in applyCross mode
 * rewrites the clip before that index and sets a default transition at it instead of inserting.
 * When theme transitions are requested, a ClipInsertEffectOperate is prepared from a snapshot of
 * the clip list taken before any change. After a successful insert, ThemeCrossOperation recomputes
 * transitions and the effect step then decides the final result. The player is rebuilt and moved
 * to the start of the inserted position. ClipEndingOperation extends this class and reads
 * insertIndex and clipList directly.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

import com.selvanex.mobile.engine.model.ClipInsertResult;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.util.ClipUtils;
import com.selvanex.mobile.engine.storyboard.util.StoryboardTweaks;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.EffectModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.PlayerRefreshParam;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public class ClipInsertOperation extends ClipOperate {
    /**
     * When true, operate stops inserting clipList and instead updates the clip before insertIndex
     * and sets transitions at insertIndex.
     */
    public boolean applyCross;
    /**
     * Holds the result of cloning the caller's models; after an insert it is replaced by the
     * models the storyboard returned.
     */
    public List<ClipModelV2> clipList;
    /**
     * Reset to empty at the start of each operate and filled from the insertion result's error
     * message.
     */
    public String errorMsg;
    /**
     * Package-visible so ClipEndingOperation can find the inserted clip and remove it on undo.
     */
    int insertIndex;
    private boolean muteClips;
    public boolean undoable = true;
    private boolean withThemeCross;

    @Override
    public boolean operate(EngineHost engineHost) {
        boolean success = true;
        this.errorMsg = "";
        // The snapshot is built before the storyboard is touched, so the effect step sees the clip
        // list as it was before insertion.
        ClipInsertEffectOperate clipInsertEffectOperate = this.withThemeCross ? new ClipInsertEffectOperate(engineHost, ClipModelV2.cloneClipModelLists(engineHost.getClipApi().getClipList()), this.clipList, this.insertIndex) : null;
        QStoryboard storyboard = engineHost.getStoryboard();
        if (this.applyCross) {
            for (ClipModelV2 clipModel : this.clipList) {
                // Every model is passed to the same index, insertIndex - 1.
                MediaListAdapter.updateClip(storyboard, this.insertIndex - 1, clipModel);
                // A new CrossInfo replaces any transition the model carried, and the default asset
                // path fills it if its path is empty.
                clipModel.setCrossInfo(new CrossInfo());
                CrossInfo crossInfo = clipModel.getCrossInfo();
                if (engineHost != null) {
                    if (TextUtils.isEmpty(crossInfo.crossPath)) {
                        crossInfo.crossPath = "assets_android://teldedex/transition/0300000000000000.xyt";
                    }
                    MediaListAdapter.setClipCrossInfo(engineHost.getStoryboard(), this.insertIndex, crossInfo);
                }
            }
        } else {
            // This is the insertion branch; muting is applied to the models before they are handed
            // over.
            if (this.muteClips) {
                for (ClipModelV2 clipModel : this.clipList) {
                    clipModel.setMute(true);
                }
            }
            // A null result leaves success true and clipList as it was; otherwise success means at
            // least one model came back.
            ClipInsertResult insertResult = MediaListAdapter.insertClips(storyboard, this.clipList, this.insertIndex);
            if (insertResult != null) {
                this.clipList = insertResult.getClipModelList();
                success = this.clipList.size() > 0;
                this.errorMsg = insertResult.getErrorMsg().toString();
            }
        }
        // Listeners hear of the change only for a real insertion, not for the applyCross rewrite.
        if (success && !this.applyCross && getOperateListener() != null) {
            getOperateListener().onClipListChanged();
        }
        // Theme transitions are recomputed after insertion so they see the new neighbours. Only
        // when the insert succeeded does this run, and success is then taken from the effect step.
        if (success && this.withThemeCross && clipInsertEffectOperate != null) {
            ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
            themeCrossOperation.operate(engineHost);
            // crossInfoMap and effectList are fields of ClipOperate; they collect the recomputed
            // transitions and the effects that getModifyInfoList and getEffectList report.
            this.crossInfoMap.putAll(themeCrossOperation.getCrossInfoMap());
            success = clipInsertEffectOperate.operate(engineHost);
            this.effectList = clipInsertEffectOperate.getEffectList();
        }
        return success;
    }

    @Override
    public boolean undo(EngineHost engineHost) {
        // The base insertion is not undone here; ClipEndingOperation supplies its own undo.
        return false;
    }

    @Override
    public PlayerRefreshParam getPlayerRefreshParam(EngineHost engineHost) {
        PlayerRefreshParam refreshParam = new PlayerRefreshParam();
        refreshParam.refreshType = RefreshType.TYPE_REBUILD;
        int seekTime;
        int i = this.insertIndex;
        // Example: insertIndex 2 with 5 clips and a cover clip seeks to 1 past the start of
        // storyboard clip 3, while insertIndex 5 or more seeks to the full duration.
        if (engineHost.getStoryboard().getClipCount() > i) {
            // a theme cover clip shifts the storyboard index by one
            if (ClipUtils.getCoverClip(engineHost.getStoryboard()) != null) {
                i++;
            }
            seekTime = StoryboardTweaks.getClipStartTime(engineHost.getStoryboard(), i) + 1;
        } else {
            seekTime = engineHost.getStoryboard().getDuration();
        }
        refreshParam.seekTime = seekTime;
        return refreshParam;
    }

    /**
     * If list is null or cloning throws, clipList stays null, because the Throwable is swallowed.
     */
    public ClipInsertOperation(int i, List<ClipModelV2> list, boolean applyCross, boolean withThemeCross, boolean muteClips) {
        this.insertIndex = i;
        if (list != null) {
            try {
                this.clipList = ClipModelV2.cloneClipModelLists(list);
            } catch (Throwable th) {
            }
        }
        this.applyCross = applyCross;
        this.withThemeCross = withThemeCross;
        this.muteClips = muteClips;
    }

    @Override
    public boolean isUndoable() {
        return this.undoable;
    }

    @Override
    public List<ModifyInfo> getModifyInfoList() {
        ArrayList arrayList = new ArrayList();
        // On rollback an empty EffectModifyInfo is reported; otherwise an UPDATE is reported
        // carrying effectList, which operate sets only when the theme transition step runs.
        EffectModifyInfo effectModifyInfo = isRollback() ? new EffectModifyInfo() : new EffectModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, this.effectList);
        arrayList.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        arrayList.add(effectModifyInfo);
        return arrayList;
    }

    @Override
    public List<EffectDataModel> getEffectList() {
        return this.effectList;
    }

    @Override
    public boolean isBatchOperate() {
        return false;
    }

    @Override
    public int getOperateType() {
        return 0;
    }
}
