/*
 * Applies a set of adjustment values to the effect at layer 105 of one clip, or of every clip when
 * the constructor's toAll flag is set. apply sends paramValues through applyParams, and undo sends
 * defaultParams down the reset path. Each run clears affectedClips and refills it, and
 * getModifications reports that list as an update. In all-clips mode, any run that is not a redo
 * first clones the live clip list into originalClips, and the reset path then writes each clone's
 * own parameters back to the live clip with the same unique id.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.util.MediaListAdapter;
import com.selvanex.mobile.engine.util.helper.EffectUtils;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.refresh.RefreshInfo;
import com.selvanex.mobile.engine.work.refresh.RefreshType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyEntry;
import com.selvanex.mobile.engine.work.modify.ModifyType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ClipAdjustParamsOperation extends ClipOperate
{
    /**
     * Values written into the clip's adjust parameter slots on apply, in slot order.
     */
    private int[] paramValues;
    /**
     * Values written on undo in single-clip mode; when null, setAdjustParams clears the clip's
     * adjust data instead.
     */
    private int[] defaultParams;

    private int clipIndex;
    public boolean resetRequested;
    /**
     * Copied from the constructor's toAll argument; true switches applyParams, isUndoable and
     * createRefreshInfo to their all-clips behaviour.
     */
    public boolean enabled;
    /**
     * Clone of the clip list, retaken at the start of every all-clips run that is not a redo.
     */
    private List<ClipModelV2> originalClips;

    /**
     * Live clip models changed by the latest apply or undo, reported by getModifications.
     */
    private List<ClipModelV2> affectedClips;

    public ClipAdjustParamsOperation( int clipIndex, int[] paramValues, int[] defaultParams, boolean toAll)
    {
        affectedClips = new ArrayList<>();
        resetRequested = false;
        this.clipIndex = clipIndex;
        enabled = toAll;
        this.paramValues = paramValues;
        this.defaultParams = defaultParams;
    }

    /**
     * Returns false in single-clip mode when the index is out of range or the engine rejects the
     * change. In all-clips mode it returns true even if every clip fails.
     */
    private boolean applyParams(EngineHost host, int[] paramValues, boolean useReset)
    {
        List<ClipModelV2> dataClips = host.getClipApi().getClipList();
        if (!enabled)
        {
            // An index at or past the end of the list fails before any engine call is made.
            if (dataClips.size() <= clipIndex)
                return false;

            ClipModelV2 clip = dataClips.get(clipIndex);
            if (!setAdjustParams(host, clipIndex, clip, paramValues))
                return false;
            affectedClips.add(clip);
            return true;
        }
        else
        {
            // Taken before the useReset branch, so undo also refreshes the snapshot unless
            // isRedo() reports true.
            if (!isRedo())
                originalClips = ClipModelV2.cloneClipModelLists(dataClips);

            if (!useReset)
            {
                // Clips the engine rejects are skipped and left out of affectedClips, and the loop
                // carries on.
                for (int i = 0; i < dataClips.size(); ++i)
                {
                    if (setAdjustParams(host, i, dataClips.get(i), paramValues))
                        affectedClips.add(dataClips.get(i));
                }
            }
            else
            {
                // The snapshot position i is passed to the engine as the storyboard index, while
                // the parameters are written into the live clip matched by id.
                for (int i = 0; i < originalClips.size(); ++i)
                {
                    ClipModelV2 originalClip = originalClips.get(i);
                    for (ClipModelV2 clip : dataClips)
                    {
                        if (Objects.equals(clip.getUniqueId(), originalClip.getUniqueId()))
                        {
                            if (setAdjustParams(host, i, clip, originalClip.getAdjustParams2Int()))
                                affectedClips.add(clip);
                            // Only the first live clip with a matching id is updated, so a
                            // duplicate id later in the list is left as it is.
                            break;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * The clip must first accept the effect at layer 105; any nonzero engine result stops here
     * with false.
     */
    private static boolean setAdjustParams(EngineHost host, int clipIndex, ClipModelV2 clip, int[] adjustParams)
    {
        String strPath = "assets_android://teldedex/imageeffect/0x4B00000000080001.xyt"; // 特效路径
        int ret;
        ret = MediaListAdapter.applyClipEffect(host.getStoryboard(), clipIndex, strPath, 105);
        if (ret != 0)
        {
            return false;
        }

        // 恢复默认的参数
        if (adjustParams == null)
        {
            clip.setAdjustParamData(null);
            // A null path is passed for the same layer, so the parameter data and the engine
            // effect are cleared together.
            MediaListAdapter.applyClipEffect(host.getStoryboard(), clipIndex, null, 105);
            return true;
        }

        // Writes into the clip's existing parameter array, so adjustParams may not be longer than
        // it. For example, 3 values with 5 slots change slots 0 to 2 only.
        for (int i = 0; i < adjustParams.length; ++i)
        {
            clip.getAdjustParams()[i].mValue = adjustParams[i];
        }

        // Succeeds only when the engine returns 0.
        return MediaListAdapter.setClipEffectParams(host.getStoryboard(), clipIndex, 105, clip.getAdjustParams()) == 0;
    }

    @Override
    public final boolean isUndoable()
    {
        // Single-clip mode is undoable only when there are defaults to restore. All-clips mode is
        // always undoable.
        return defaultParams != null || enabled;
    }

    @Override
    public final int getOperationType()
    {
        return 16;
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
        // Cleared on every run so the reported modifications cover only this pass.
        affectedClips.clear();
        return applyParams(host, paramValues, false);
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        affectedClips.clear();
        return applyParams(host, defaultParams, true);
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host)
    {
        if (enabled)
        {
            RefreshInfo refreshInfo = new RefreshInfo();
            refreshInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
            return refreshInfo;
        }
        else
        {
            // Looks up the effect at index 0 of layer 105. If it is missing, for example after
            // undo cleared it, a full refresh is requested instead.
            QEffect effect = EffectUtils.getClipEffect(host.getStoryboard().getClip(clipIndex), 105, 0);
            RefreshInfo refreshInfo = new RefreshInfo();
            if (effect != null)
            {
                refreshInfo.refreshType = RefreshType.TYPE_REFRESH_CLIPEFFECT;
                refreshInfo.clipIndex = clipIndex;
                refreshInfo.effect = effect;
            }
            else
            {
                refreshInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
            }
            return refreshInfo;
        }
    }

    @Override
    public final List<ModifyEntry> getModifications()
    {
        List<ModifyEntry> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, affectedClips));
        return list;
    }
}
