/*
 * Sets the storyboard output size for a clip-size change. After checking that the storyboard and
 * the clip at clipIndex exist, apply sets clip property 12321 to true, turns keep-ratio off when
 * useFill is set and writes the new output size. It returns true once both lookups succeed,
 * because none of the three calls is checked. undo returns false, and the results ask for a
 * rebuild and a reload.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.util.MediaListAdapter;
import com.selvanex.mobile.engine.util.helper.StoryboardInfoUtil;
import com.selvanex.mobile.engine.entity.VeMSize;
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

public final class ClipSizeOperation extends ClipOperate
{
    /**
     * Output size given to the storyboard, used as passed in.
     */
    private VeMSize size;
    private int clipIndex;
    private int sizeMode;
    /**
     * True turns keep-ratio off for the storyboard; false keeps the ratio.
     */
    private boolean useFill;

    public ClipSizeOperation( int clipIndex, VeMSize veMSize, boolean useFill, int sizeMode)
    {
        this.clipIndex = clipIndex;
        size = veMSize;
        this.sizeMode = sizeMode;
        this.useFill = useFill;
    }

    @Override
    public final boolean isUndoable()
    {
        return true;
    }

    @Override
    public final int getOperationType()
    {
        return 6;
    }

    @Override
    public final boolean undo(EngineHost host)
    {
        return false;
    }

    @Override
    public final boolean apply(EngineHost host)
    {
        QStoryboard storyboard = host.getStoryboard();
        // Either missing lookup fails before any change is made.
        if (storyboard == null)
        {
            return false;
        }

        QClip clip = MediaListAdapter.getClip(storyboard, clipIndex);
        if (clip == null)
        {
            return false;
        }

        clip.setProperty(12321, Boolean.TRUE);

        // Keep-ratio is set before the output size, and both calls work on the whole storyboard
        // rather than on the clip alone.
        StoryboardInfoUtil.setKeepRatio(storyboard, !useFill);

        StoryboardInfoUtil.setOutputSize(storyboard, size);
        return true;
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
}
