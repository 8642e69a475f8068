/*
 * Resets the clip at clipIndex by writing zero to two engine properties. It also sets the first
 * five entries of the clip model's parameter data to fixed values, enables the background and
 * pushes those entries to layer -10. Only the first property write decides the result; the other
 * engine calls are not checked. undo returns false without touching the engine, and the refresh
 * asks for a full rebuild together with a reload.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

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

import java.util.ArrayList;
import java.util.List;

public final class ClipResetOperation extends ClipOperate
{
    private final int clipIndex;

    public ClipResetOperation(int clipIndex)
    {
        this.clipIndex = clipIndex;
    }

    @Override
    public final boolean apply(EngineHost host)
    {
        QStoryboard storyboard = host.getStoryboard();
        // Boxed once and used for both property writes.
        Integer zero = 0;
        if (storyboard == null)
            return false;

        QClip clip = storyboard.getClip(clipIndex);
        if (clip == null)
            return false;

        // This result alone becomes the return value of apply.
        int ret = clip.setProperty(12342, zero);

        clip.setProperty(12315, zero);

        // 效果恢复默认值
        ClipModelV2 clipModel = host.getClipApi().getClipList().get(clipIndex);
        // The array must have at least five entries; a null entry is skipped, not created.
        EffectPropData[] props = clipModel.getClipParamData();
        if (props[0] != null)
        {
            props[0].mValue = 55000;
        }
        if (props[1] != null)
        {
            props[1].mValue = 55000;
        }
        if (props[2] != null)
        {
            props[2].mValue = 0;
        }
        if (props[3] != null)
        {
            props[3].mValue = 50000;
        }
        if (props[4] != null)
        {
            props[4].mValue = 50000;
        }

        MediaListAdapter.setClipBgEnabled(host.getStoryboard(), clipIndex, true);

        // The model's array is changed in place and then pushed; the engine result is ignored.
        MediaListAdapter.setClipEffectParams(host.getStoryboard(), clipIndex, -10, props);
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
        return 49;
    }

    @Override
    public final boolean isRefreshing()
    {
        return true;
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        return false;
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host)
    {
        RefreshInfo refreshInfo = new RefreshInfo();
        refreshInfo.refreshType = RefreshType.TYPE_REBUILD;
        refreshInfo.clipIndex = clipIndex;
        return refreshInfo;
    }

    @Override
    public final List<ModifyEntry> getModifications()
    {
        List<ModifyEntry> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return list;
    }
}
