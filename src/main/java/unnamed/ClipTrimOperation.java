/*
 * Sets a fixed duration, trimLength, on one clip or on every clip. It works on a clone of the
 * caller's clip list taken at construction, and index i in the clone is used as storyboard index
 * i. Clips that are videos, and clips whose engine or model entry is missing, are skipped. After
 * trimming, apply always runs a ThemeCrossOperation and merges its results. When withPreview is
 * set, it also runs an EffectClipRangeOperation and merges its refresh and update items. undo
 * returns false, and the results ask for a rebuild and a reload.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.util.MediaListAdapter;
import com.selvanex.mobile.engine.model.ClipModelV2;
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

public final class ClipTrimOperation extends ClipOperate
{
    /**
     * Clone of the constructor's list, or null when the list was null or cloning threw.
     */
    public List<ClipModelV2> clips;
    public int clipIndex;
    public boolean applyToAll;
    /**
     * Duration passed to the engine, and also stored as the model's trim length.
     */
    public int trimLength;
    private int mode;
    /**
     * When true, apply also adjusts effect ranges through an EffectClipRangeOperation.
     */
    private boolean withPreview;

    public ClipTrimOperation( int clipIndex, List<ClipModelV2> allClips, int trimLength, boolean applyToAll, int mode, boolean withPreview)
    {
        this.clipIndex = clipIndex;
        this.trimLength = trimLength;
        this.applyToAll = applyToAll;
        this.mode = mode;
        this.withPreview = withPreview;
        if (allClips != null)
        {
            try
            {
                this.clips = ClipModelV2.cloneClipModelLists(allClips);
            }
            catch (Throwable t)
            {

            }
        }
    }

    private void trimClip(int idx, QStoryboard stb)
    {
        QClip clip = MediaListAdapter.getClip(stb, idx);
        ClipModelV2 clipModel = clips.get(idx);
        // Video clips are left as they are, and so are entries with no engine clip or no model.
        if (clip == null || clipModel == null || clipModel.isVideo())
        {
            return;
        }

        MediaListAdapter.setClipDuration(clip, trimLength);

        // 裁剪后需要修改剪辑长度
        clipModel.setClipTrimLength(trimLength);
        // The source length is read back from the engine after the new duration is set, so the
        // model matches what the engine now reports.
        clipModel.setSrcLength(clip.getRealVideoDuration());
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        return false;
    }

    @Override
    public final boolean apply(EngineHost host)
    {
        // Built before any clip is trimmed, and given the same clone list that the trims then
        // update.
        EffectClipRangeOperation effectClipRangeOperation = !withPreview ? null : new EffectClipRangeOperation(host, clipIndex, clips, trimLength, applyToAll);

        QStoryboard stb = host.getStoryboard();
        if (applyToAll)
        {
            for(int i = 0; i < clips.size(); ++i)
            {
                ClipModelV2 clip = clips.get(i);
                // Null entries and end clip films are skipped only in all-clips mode; the
                // single-clip path goes straight to trimClip.
                if (clip == null || clip.isEndClipFilm())
                    continue;

                trimClip(i, stb);
            }
        }
        else
        {
            trimClip(clipIndex, stb);
        }

        ThemeCrossOperation themeCrossOperation = new ThemeCrossOperation();
        themeCrossOperation.apply(host);
        // The return value of the theme operation is not checked; only its result map is merged.
        resultMap.putAll(themeCrossOperation.getResultMap());

        boolean ret = true;
        if (effectClipRangeOperation != null)
        {
            // The result is true unless the effect range operation runs and fails. Without a
            // preview it is always true.
            ret &= effectClipRangeOperation.apply(host);
            refreshItems.addAll(effectClipRangeOperation.getRefreshItems());
            updateItems.addAll(effectClipRangeOperation.getUpdateItems());
        }
        return ret;
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host)
    {
        RefreshInfo refreshInfo = new RefreshInfo();
        refreshInfo.refreshType = RefreshType.TYPE_REBUILD;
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

    @Override
    public final boolean isUndoable()
    {
        return true;
    }

    @Override
    public final int getOperationType()
    {
        return 12;
    }

    @Override
    public final boolean isRefreshRequired()
    {
        return false;
    }
}
