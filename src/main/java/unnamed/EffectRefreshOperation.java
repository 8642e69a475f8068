/*
 * Writes stored clip models back into the storyboard, then re-applies the effects of two groups,
 * each through a clone and its saved position. Each clip is matched to its current storyboard
 * index by unique id before refreshClip runs. The result depends only on the clips: it is true
 * when at least one refreshClip call returned 0, and only then is the listener told that the clip
 * list changed. The player is rebuilt, and both clip and effect data are reported as needing a
 * reload.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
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

public final class EffectRefreshOperation extends ClipOperate {
   /**
    * Starts empty, so a null list or a failed clone leaves operate with no clips to refresh; it
    * then returns false while the effects are still re-applied.
    */
   List<ClipModelV2> clipModels = new ArrayList<>();

    public EffectRefreshOperation(List<ClipModelV2> list) {
        if (list != null) {
            try {
                clipModels = ClipModelV2.cloneClipModelLists(list);
            } catch (Throwable th) {
            }
        }
    }

    private boolean refreshEffects(EngineHost engineHost) {
        QStoryboard storyboard = engineHost.getStoryboard();
        boolean refreshed = false;
        int refreshedCount = 0;
        for (int i = 0; i < clipModels.size(); i++) {
            ClipModelV2 clipModel = clipModels.get(i);
            if (clipModel != null) {
                // The index comes from the clip API by unique id, so the model is matched to its
                // current position rather than its place in this list.
                int res = MediaListAdapter.refreshClip(storyboard, clipModel, engineHost.getClipApi().getClipIndex(clipModel.getUniqueId()));
                // A result of 0 counts as refreshed; any other value is ignored and the loop goes
                // on.
                if (res == 0) {
                    refreshedCount++;
                }
            }
        }
        // re-apply every effect of group 3 and the first effect of group 50
        for (EffectDataModel effectDataModel : engineHost.getEffectApi().getEffectList(3)) {
            if (effectDataModel != null) {
                try {
                    // The clone is handed to updateEffect, and its unique id finds the index
                    // within group 3; its saved position goes along, or null when it has no view
                    // state.
                    EffectDataModel clone = effectDataModel.clone();
                    int index = engineHost.getEffectApi().getEffectIndex(clone.getUniqueId(), 3);
                    StoryboardEditor.updateEffect(engineHost.getStoryboard(), 3, index, clone.getScaleRotateViewState() == null ? null : clone.getScaleRotateViewState().mEffectPosInfo, false, clone, StoryboardInfoUtil.getStreamSize(engineHost.getStoryboard()));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        List<EffectDataModel> effects = engineHost.getEffectApi().getEffectList(50);
        // Only the first entry of group 50 is re-applied, and a null or empty list skips this
        // step.
        if (effects != null && effects.size() > 0) {
            EffectDataModel firstEffect = effects.get(0);
            try {
                EffectDataModel clone = firstEffect.clone();
                int index = engineHost.getEffectApi().getEffectIndex(clone.getUniqueId(), 50);
                StoryboardEditor.updateEffect(engineHost.getStoryboard(), 50, index, clone.getScaleRotateViewState() == null ? null : clone.getScaleRotateViewState().mEffectPosInfo, false, clone, StoryboardInfoUtil.getStreamSize(engineHost.getStoryboard()));
            } catch (CloneNotSupportedException e2) {
                e2.printStackTrace();
            }
        }
        // Effect updates never change the result; only refreshed clips count.
        if (refreshedCount > 0) {
            refreshed = true;
        }
        if (refreshed && getOperateListener() != null) {
            getOperateListener().onClipListChanged();
        }
        return refreshed;
    }

    @Override
    public final int getOperateType() {
        return 34;
    }

    @Override
    public final boolean undo(EngineHost engineHost) {
        return false;
    }

    @Override
    public final boolean operate(EngineHost engineHost) {
        return refreshEffects(engineHost);
    }

    @Override
    public final boolean isUndoable() {
        return false;
    }

    @Override
    public final List<ModifyInfo> getModifyInfoList() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        arrayList.add(new EffectModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return arrayList;
    }

    @Override
    public final PlayerRefreshParam getPlayerRefreshParam(EngineHost engineHost) {
        PlayerRefreshParam refreshParam = new PlayerRefreshParam();
        refreshParam.refreshType = RefreshType.TYPE_REBUILD;
        // Asks for a rebuild with seekTime -1 instead of a computed position.
        refreshParam.seekTime = -1;
        return refreshParam;
    }
}
