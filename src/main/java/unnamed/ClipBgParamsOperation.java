/*
 * Writes an EffectPosInfo into a clip's background parameters and enables the background, with
 * undo writing a second EffectPosInfo and the earlier enabled state. The first apply that is not a
 * redo records whether the background was enabled and clones the clip model into clipSnapshot.
 * Later runs reuse that snapshot, so it also carries the parameters written by earlier runs.
 * applyBgInfo writes the position info into the snapshot's background array, pushes that array to
 * layer -10 and stores it back on success. getModifications reports the snapshot as an update, or
 * asks for a reload when there is no snapshot.
 */
package unnamed;

import com.selvanex.mobile.engine.util.MediaListAdapter;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.refresh.RefreshInfo;
import com.selvanex.mobile.engine.work.refresh.RefreshType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyEntry;
import com.selvanex.mobile.engine.work.modify.ModifyType;

import java.util.ArrayList;
import java.util.List;

public final class ClipBgParamsOperation extends ClipOperate
{
    /**
     * Position info written on apply, taken from the constructor's first EffectPosInfo argument.
     */
    private EffectPosInfo bgInfo;
    /**
     * Position info written on undo, taken from the third constructor argument; it stays null when
     * that argument is null, and that makes the operation non-undoable.
     */
    public EffectPosInfo newBgInfo;
    private int clipIndex;
    /**
     * Background enabled state captured before the first apply and restored on undo.
     */
    private boolean previousState;

    private ClipModelV2 clipSnapshot;

    public ClipBgParamsOperation( int clipIndex, EffectPosInfo newBgInfo, EffectPosInfo bgInfo2)
    {
        this.clipIndex = clipIndex;
        try
        {
            // Exceptions from cloning are swallowed, so a failed clone leaves the field null.
            this.bgInfo = (EffectPosInfo)newBgInfo.clone();
            if (bgInfo2 != null)
            {
                this.newBgInfo = (EffectPosInfo)bgInfo2.clone();
            }
        }
        catch (Throwable t)
        {

        }
    }

    private boolean applyBgInfo(EngineHost host, EffectPosInfo posInfo, boolean state)
    {
        // Fails when apply never captured a snapshot, for example when the clone threw.
        if (clipSnapshot == null)
        {
            return false;
        }

        EffectPropData[] array = clipSnapshot.getClipBgParamData();
        if (array != null)
        {
            posInfo.writeClip(array);
        }

        // The enabled state is set before the parameters are pushed, and it stays set even if the
        // parameter push fails.
        MediaListAdapter.setClipBgEnabled(host.getStoryboard(), clipIndex, state);
        int ret = MediaListAdapter.setClipEffectParams(host.getStoryboard(), clipIndex, -10, array);
        if (ret == 0)
        {
            // The snapshot keeps the new array only when the engine accepted it.
            clipSnapshot.setClipBgParamData(array);
        }
        return ret == 0;
    }

    @Override
    public final boolean isUndoable()
    {
        return newBgInfo != null;
    }


    @Override
    public final int getOperationType()
    {
        return 30;
    }

    @Override
    public final boolean isRefreshing()
    {
        return false;
    }

    @Override
    public final boolean isEffectOperation()
    {
        return true;
    }

    @Override
    public final boolean apply(EngineHost host)
    {
        if (!isRedo())
        {
            // Captured only on the first run, so a redo keeps the state from before the original
            // apply.
            previousState = MediaListAdapter.isClipBgEnabled(host.getStoryboard(), clipIndex);
            // 保存当前的背景参数
            try
            {
                clipSnapshot = host.getClipApi().getClipList().get(clipIndex).clone();
            }
            catch (Throwable t) {}
        }

        return applyBgInfo(host, bgInfo, true);
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        return applyBgInfo(host, newBgInfo, previousState);
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host)
    {
        RefreshInfo refreshInfo = new RefreshInfo();
        refreshInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        refreshInfo.clipIndex = clipIndex;
        return refreshInfo;
    }

    @Override
    public final List<ModifyEntry> getModifications()
    {
        List<ModifyEntry> list = new ArrayList<>();
        List<ClipModelV2> clipModels = new ArrayList<>();
        if (clipSnapshot != null)
        {
            clipModels.add(clipSnapshot);
        }

        ClipModifyInfo modifyInfo = new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, clipModels);
        // With no snapshot there is no clip to report, so the entry asks for a reload instead of
        // an update.
        if (clipModels.size() <= 0)
        {
            modifyInfo.modifyType = ModifyType.MODIFY_TYPE_NEED_RELOAD;
        }
        list.add(modifyInfo);
        return list;
    }
}
