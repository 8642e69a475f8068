/*
 * Writes one integer value into a property of the clip at a given storyboard index, as a
 * ClipOperate the engine runs. operateRun looks up the storyboard and clip through the host and
 * reports success from the engine's return code. Afterwards the player is told to rebuild, the
 * modify entries ask for a reload, and undo is not performed.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyEntry;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ClipModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.player.Result;
import com.selvanex.mobile.engine.work.player.Type;

import java.util.ArrayList;
import java.util.List;

public final class ClipIntPropertyEffect extends ClipOperate {

    private int clipIndex;
    private int value;
    private int priority;

    public boolean enabled;

    /**
     * enabled starts true; callers can clear the public field to have isEnabled report false.
     */
    public ClipIntPropertyEffect(int clipIndex, int value, int priority) {
        enabled = true;
        this.clipIndex = clipIndex;
        this.value = value;
        this.priority = priority;
    }

    @Override
    public int getOperateType() {
        return 31;
    }

    @Override
    public boolean operateRun(EngineHost engineHost) {
        QStoryboard story = engineHost.getStoryboard();
        if (story == null) {
            return false;
        }
        QClip clip = MediaListAdapter.getClip(story, clipIndex);
        if (clip == null) {
            return false;
        }
        // Only a return code of 0 counts as success; a missing storyboard or clip also yields
        // false without touching anything.
        int ret = clip.setProperty(12315, value);
        return (ret == 0);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Result getPlayerResult(EngineHost host) {
        Result result = new Result();
        result.type = Type.TYPE_REBUILD;
        return result;
    }

    @Override
    public boolean operateUndo(EngineHost engineHost) {
        return false;
    }

    @Override
    public List<ClipModifyEntry> getModifyEntries() {
        List<ClipModifyEntry> modifyEntryList = new ArrayList<>();
        modifyEntryList.add(new ClipModifyInfo(ClipModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return modifyEntryList;
    }
}
