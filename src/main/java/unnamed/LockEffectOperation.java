/*
 * Produces a lock or unlock refresh event for one effect without changing the storyboard.
 * operateRun only records the host's storyboard, and getRefreshEvent uses that storyboard to find
 * the effect. So operateRun has to come first, or the lookup gets a null storyboard. Undo is not
 * supported, and no modify data is produced.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_LOCK_EFFECT;
import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_UNLOCK_EFFECT;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.List;

public final class LockEffectOperation extends BaseOperate {

    int index;
    boolean lock;
    QStoryboard storyboard = null;

    public LockEffectOperation(EffectDataModel effectDataModel, int index, boolean lock) {
        // The caller's model is kept as is, not cloned, so later changes to it show through
        // getGroupId.
        this.effectDataModel = effectDataModel;
        this.index = index;
        this.lock = lock;
    }

    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.effect = EffectUtils.getEffect(this.storyboard, getGroupId(), this.index);
        // The event type carries the lock state itself.
        event.refreshType = this.lock ? TYPE_LOCK_EFFECT : TYPE_UNLOCK_EFFECT;
        return event;
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        // Captured here because getRefreshEvent reads this field rather than the host passed to
        // it.
        this.storyboard = host.getStoryboard();
        return true;
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        return true;
    }

    @Override
    public final boolean supportUndo() {
        return false;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        return null;
    }
}
