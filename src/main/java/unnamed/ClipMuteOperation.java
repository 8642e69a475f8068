/*
 * Mutes or unmutes one clip, or every clip, by switching the engine's audio-on flag, and records
 * the state on the clip models. In single-clip mode undo applies the opposite of muteFlag. In
 * all-clips mode each run that is not a redo clones the clip list first, and undo applies each
 * clone's own mute state at the same index. Each run clears mutedClips and refills it with every
 * model it wrote to, and getModifications reports that list as an update.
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

public final class ClipMuteOperation extends ClipOperate
{
    private int clipIndex;
    /**
     * Mute state requested on apply: true mutes, false unmutes.
     */
    private boolean muteFlag;
    private boolean applyToAll; // 是否应用到所有?
    /**
     * Returned by isRefreshing; the constructor always overwrites the default.
     */
    private boolean refreshFlag = true;
    /**
     * Clone of the clip list, retaken at the start of every all-clips run that is not a redo.
     */
    private List<ClipModelV2> originalClips;

    /**
     * Models whose mute state was written in the latest run.
     */
    private List<ClipModelV2> mutedClips = new ArrayList<>();

    public ClipMuteOperation( int clipIndex, boolean muteFlag, boolean applyToAll, boolean refreshFlag)
    {
        this.clipIndex = clipIndex;
        this.muteFlag = muteFlag;
        this.applyToAll = applyToAll;
        this.refreshFlag = refreshFlag;
    }

    private boolean applyMute(EngineHost host, boolean undoFlag)
    {
        List<ClipModelV2> dataClips = host.getClipApi().getClipList();
        if (!applyToAll)
        {
            if (dataClips.size() <= clipIndex)
                return false;

            boolean muteFlag = !undoFlag ? this.muteFlag : !this.muteFlag;
            // Fails without an engine call when the index is out of range; otherwise the result is
            // the engine's answer for that clip.
            return setClipMute(host, clipIndex, dataClips.get(clipIndex), muteFlag);
        }
        else
        {
            if (!isRedo())
            {
                // Taken before the undoFlag branch, so undo also refreshes it unless isRedo()
                // reports true.
                originalClips = ClipModelV2.cloneClipModelLists(dataClips);
            }

            if (!undoFlag)
            {
                for (int i = 0; i < dataClips.size(); ++i)
                {
                    // Per-clip failures are ignored here, and this branch returns true in any
                    // case.
                    setClipMute(host, i, dataClips.get(i), this.muteFlag);
                }
            }
            else
            {
                for (int i = 0; i < originalClips.size(); i++)
                {
                    ClipModelV2 originalClip = originalClips.get(i);
                    // The snapshot clone itself is passed in, so setMute and mutedClips get the
                    // clone and not the live model.
                    setClipMute(host, i, originalClip, originalClip.isMute());
                }
            }

            return true;
        }
    }

    private boolean setClipMute(EngineHost host, int clipIndex, ClipModelV2 clip, boolean muteFlag)
    {
        // 调用Engine SDK的接口，对工程内的Clip进行静音。
        // muteFlag == true 为静音，muteFlag == false 为非静音。
        // engine接口的原意是volume，非静音=true，静音=false,故对muteFlag取反
        boolean flag = MediaListAdapter.setClipAudioOn(host.getStoryboard(), clipIndex, !muteFlag);
        // The model is updated and reported only when the engine call succeeds.
        if (flag)
        {
            clip.setMute(muteFlag);
            mutedClips.add(clip);
        }
        return flag;
    }

    public final boolean isMuteChanged()
    {
        // Gives the mute state that the latest single-clip run set. With muteFlag true this is
        // true after apply and false after undo; with muteFlag false it is the reverse.
        return isUndo() != muteFlag;
    }

    @Override
    public final boolean isUndoable()
    {
        return true;
    }

    @Override
    public final int getOperationType()
    {
        return 14;
    }

    @Override
    public final boolean isRefreshing()
    {
        return refreshFlag;
    }

    @Override
    public final boolean isRefreshRequired()
    {
        return false;
    }

    @Override
    public final boolean apply(EngineHost host)
    {
        mutedClips.clear();
        return applyMute(host, false);
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        mutedClips.clear();
        return applyMute(host, true);
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host)
    {
        RefreshInfo refreshInfo = new RefreshInfo();
        if (applyToAll)
        {
            refreshInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        }
        else
        {
            refreshInfo.refreshType = RefreshType.TYPE_REFRESH_CLIP;
            refreshInfo.clipIndex = clipIndex;
        }
        return refreshInfo;
    }

    @Override
    public final List<ModifyEntry> getModifications()
    {
        List<ModifyEntry> list = new ArrayList<>();
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, mutedClips));
        return list;
    }
}
