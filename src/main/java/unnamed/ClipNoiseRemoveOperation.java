/*
 * Turns noise removal on or off for the clip at clipIndex, and undo applies the opposite value.
 * Each run first sets the flag on the clip model, when the index is valid, and then makes the
 * engine call. The engine's boolean is the result, so the model keeps the new flag even when the
 * engine call fails. affectedClips holds the one updated model for getModifications, and
 * createRefreshInfo asks for that clip to be reopened.
 */
package unnamed;

import com.selvanex.mobile.engine.util.MediaListAdapter;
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

public final class ClipNoiseRemoveOperation extends ClipOperate
{
    private int clipIndex;
    /**
     * Value written on apply; undo writes its negation.
     */
    private boolean noiseRemoved;

    private List<ClipModelV2> affectedClips = new ArrayList<>();

    public ClipNoiseRemoveOperation(int clipIndex, boolean noiseRemoved)
    {
        super();
        this.clipIndex = clipIndex;
        this.noiseRemoved = noiseRemoved;
    }

    private void setNoiseRemoved2(EngineHost host, boolean noiseRemoved)
    {
        // Cleared first, so a failed lookup reports no modified clips.
        affectedClips.clear();
        List<ClipModelV2> list = host.getClipApi().getClipList();
        // A null list, an index past the end or a null entry leaves the model untouched. The
        // engine call in apply or undo still runs.
        if (list == null || clipIndex >= list.size() || list.get(clipIndex) == null)
            return;

        list.get(clipIndex).setNoiseRemoved(noiseRemoved);
        affectedClips.add(list.get(clipIndex));
    }

    @Override
    public final boolean apply(EngineHost host)
    {
        setNoiseRemoved2(host, noiseRemoved);
        return MediaListAdapter.setClipNoiseRemoved(host.getStoryboard(), clipIndex, noiseRemoved);
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        setNoiseRemoved2(host, !noiseRemoved);
        // Undo does not read the previous model state; it uses !noiseRemoved. This matches only if
        // the clip held that value before apply.
        return MediaListAdapter.setClipNoiseRemoved(host.getStoryboard(), clipIndex, !noiseRemoved);
    }

    @Override
    public final boolean isUndoable()
    {
        return true;
    }

    @Override
    public final int getOperationType()
    {
        return 47;
    }

    @Override
    public final boolean isRefreshing()
    {
        return false;
    }

    @Override
    public final boolean isRefreshRequired()
    {
        return false;
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host)
    {
        RefreshInfo refreshInfo = new RefreshInfo();
        refreshInfo.refreshType = RefreshType.TYPE_CLIP_REOPEN;
        refreshInfo.clipIndex = clipIndex;
        return refreshInfo;
    }

    @Override
    public final List<ModifyEntry> getModifications()
    {
        List<ModifyEntry> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, affectedClips));
        return list;
    }
}
