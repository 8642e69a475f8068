/*
 * Writes a boolean flag and, under a condition, a title onto the clip at a given storyboard index.
 * operateRun always sets the flag from the constructor's enabled argument, copies the title in
 * only under the condition checked below, and reports true. Afterwards the player is rebuilt and
 * the clip reloaded, with no undo.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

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

public final class ClipPropertyEffect extends ClipOperate {

    public int clipIndex;
    /**
     * The value written to the clip's flag property; it is unrelated to isEnabled, which always
     * returns true.
     */
    private boolean enabled;
    private String title;
    private int sortOrder;

    public ClipPropertyEffect(int clipIndex, boolean enabled, String title, int sortOrder) {
        this.clipIndex = clipIndex;
        this.enabled = enabled;
        this.title = title;
        this.sortOrder = sortOrder;
    }

    @Override
    public int getOperateType() {
        return 17;
    }

    @Override
    public boolean operateRun(EngineHost engineHost) {
        QStoryboard story = engineHost.getStoryboard();
        QClip clip = MediaListAdapter.getClip(story, clipIndex);
        clip.setProperty(12325, enabled);

        // only fill in the title when the clip has none yet
        String curTitle = (String) clip.getProperty(12327);
        // TextUtils.isEmpty treats null and "" alike, so a null or empty title argument never
        // clears an existing one, and a non-empty current title is never overwritten: title "A"
        // over current "" writes "A", while over current "B" it writes nothing.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(curTitle)) {
            clip.setProperty(12327, title);
        }
        // The result does not depend on either setProperty call.
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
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
