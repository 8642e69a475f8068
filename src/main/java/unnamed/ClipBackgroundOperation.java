/*
 * Applies the background parameter data of a clip model, cloned at construction, to the storyboard
 * clip at clipIndex. apply and undo both call applyBackground with that same captured data.
 * needsReload records whether the engine reported the background as not already applied, and that
 * flag is passed on to applyClipBg. Every result asks for a full effect and clip refresh, plus a
 * reload.
 */
package unnamed;

import com.selvanex.mobile.engine.util.MediaListAdapter;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.refresh.RefreshInfo;
import com.selvanex.mobile.engine.work.refresh.RefreshType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyEntry;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.modify.ReloadEntry;

import java.util.ArrayList;
import java.util.List;

public final class ClipBackgroundOperation extends ClipOperate
{
    private ClipModelV2 clip;
    private int clipIndex;
    /**
     * Set on each run from the engine's check and passed to applyClipBg as its reload flag.
     */
    public boolean needsReload;

    public ClipBackgroundOperation( int clipIndex, ClipModelV2 clip)
    {
        super();
        try
        {
            // A failure while cloning is ignored and leaves clip unset.
            this.clip = clip.clone();
        }
        catch (Throwable t) {}

        this.clipIndex = clipIndex;
    }

    private boolean applyBackground(EngineHost host)
    {
        EffectPropData[] array = clip.getClipBgParamData();
        // True when the engine says this background data is not yet applied to the clip.
        needsReload = MediaListAdapter.isClipBgApplied(host.getStoryboard(), clipIndex, array) == false;

        int ret = MediaListAdapter.applyClipBg(host.getStoryboard(), clipIndex, array, needsReload);
        // An engine result of 0 means success.
        return ret == 0;
    }

    @Override
    public final boolean isUndoable()
    {
        return true;
    }

    @Override
    public final int getOperationType()
    {
        return 9;
    }

    @Override
    public final boolean isRefreshing()
    {
        return false;
    }

    @Override
    public final boolean apply(EngineHost host)
    {
        return applyBackground(host);
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        return applyBackground(host);
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host)
    {
        RefreshInfo refreshInfo = new RefreshInfo();
        refreshInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        return refreshInfo;
    }

    @Override
    public final List<ModifyEntry> getModifications()
    {
        List<ModifyEntry> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        list.add(new ReloadEntry());
        return list;
    }
}
