/*
 * Deletes one clip from the storyboard, then updates the state that depends on it: the clip ID map
 * from ThemeCrossOperation and the effects changed by ClipDeleteEffectOperate. The effect
 * operation is built from a clone of the clip list taken before the deletion, but it runs only
 * after deleteClip returns 0. getModifyItems reports the clip as deleted, or as added back at its
 * old index when isUndo is true. It also reports the ID map and, outside a redo, the deleted and
 * updated effects.
 */
package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipIdList;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ClipModifyList;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.RefreshResult;
import com.selvanex.mobile.engine.work.player.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class ClipRemoveTask extends ClipOperate {

    public int clipIndex;
    public ClipModelV2 clip;

    @Override
    public boolean operateRun(final EngineHost host) {
        // A negative index or a clip that failed to clone in the constructor stops the operation
        // before anything changes.
        if (this.clipIndex < 0) {
            return false;
        }
        if (this.clip == null) {
            return false;
        }
        boolean success = true;
        // Built before the deletion so that its clip list snapshot still contains the clip being
        // removed.
        final ClipDeleteEffectOperate clipDeleteEffectOperate = new ClipDeleteEffectOperate(host, ClipModelV2.cloneClipModelLists(host.getClipApi().getClipList()), this.clip, this.clipIndex);
        boolean result;
        // success is always true, so result is just whether deleteClip returned 0; the clip's
        // unique ID is passed along with the index.
        if (result = (success & MediaListAdapter.deleteClip(host.getStoryboard(), this.clipIndex, this.clip.getUniqueId()) == 0)) {
            final ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
            // Runs only after a successful delete, and its clip ID map is merged into this
            // operation's map before the effect step.
            themeCrossOperation.operateRun(host);
            this.clipIdMap.putAll(themeCrossOperation.getClipIdMap());
            // Runs last; the updated and deleted effect lists it exposes are kept for
            // getModifyItems.
            clipDeleteEffectOperate.operateRun(host);
            this.updatedEffects = clipDeleteEffectOperate.getUpdatedEffects();
            this.deletedEffects = clipDeleteEffectOperate.getDeletedEffects();
        }
        return result;
    }

    @Override
    public boolean operateUndo(final EngineHost engineHost) {
        return false;
    }

    public ClipRemoveTask(final int clipIndex, final ClipModelV2 clip) {
        this.clipIndex = clipIndex;
        try {
            // A clone failure, including one from a null clip, leaves this.clip null, so
            // operateRun later returns false and getModifyItems asks for a reload.
            this.clip = clip.clone();
        } catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public boolean supportUndo() {
        return true;
    }

    @Override
    public int getOperateType() {
        return 1;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        final ArrayList<ModifyItem> list = new ArrayList<ModifyItem>();
        // A missing clip copy falls back to a reload request, since there is no model to describe.
        if (this.clip != null) {
            final ArrayList<ClipModelV2> list2 = new ArrayList<ClipModelV2>();
            list2.add(this.clip);
            ClipModifyInfo clipModifyInfo;
            if (!this.isUndo()) {
                clipModifyInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_DEL, list2);
            } else {
                clipModifyInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_ADD, list2);
                // The stored index lets the listener insert the clip back at the position it was
                // removed from.
                clipModifyInfo.index = this.clipIndex;
            }
            list.add(clipModifyInfo);
        } else {
            list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        }
        // The ID map is always reported, even if it stayed empty because the delete failed.
        list.add(new ClipIdList(this.getClipIdMap()));
        ClipModifyList clipModifyList;
        // On redo the effect changes are replaced by an empty ClipModifyList instead of the
        // deleted and updated effects from this run.
        if (!this.isRedo()) {
            list.add(new ClipModifyList(ModifyType.MODIFY_TYPE_DEL, this.deletedEffects));
            clipModifyList = new ClipModifyList(ModifyType.MODIFY_TYPE_UPDATE, this.updatedEffects);
        } else {
            clipModifyList = new ClipModifyList();
        }
        list.add(clipModifyList);
        return list;
    }

    @Override
    public RefreshResult getRefreshResult(final EngineHost engineHost) {
        final RefreshResult refreshResult = new RefreshResult();
        refreshResult.refreshType = RefreshType.TYPE_REBUILD;
        return refreshResult;
    }

}
