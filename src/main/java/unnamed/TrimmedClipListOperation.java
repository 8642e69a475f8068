/*
 * Pushes a list of per-element trim models onto the elements of the storyboard's clip 0, then
 * applies the host's trim time to that scene clip. apply succeeds only when clip 0 is a QSceneClip
 * and every helper call returns true. Afterwards a full rebuild, a reload and a plain modify
 * request are requested. Nothing is saved for undo.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;

import com.selvanex.mobile.engine.edit.helper.ClipHelper;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyRequest;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.refresh.RefreshRequest;
import com.selvanex.mobile.engine.work.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class TrimmedClipListOperation extends ClipOperate {
    /**
     * Held as passed in, not copied; entry i is the trim for element i.
     */
    List<TrimedClipItemDataModel> trimmedClips;

    public TrimmedClipListOperation(List<TrimedClipItemDataModel> clips) {
        this.trimmedClips = clips;
    }

    @Override
    public boolean apply(EngineHost host) {
        if (trimmedClips == null) {
            return false;
        }
        QClip qClip = host.getStoryboard().getClip(0);
        if (qClip instanceof QSceneClip) {
            QSceneClip sceneClip = (QSceneClip) qClip;
            for (int i = 0; i < sceneClip.getElementCount(); i++) {
                // Only the first min(element count, list size) elements are trimmed: 5 elements
                // with 3 entries change elements 0 to 2 and leave elements 3 and 4 as they were.
                if (i >= trimmedClips.size()) {
                    break;
                }
                if (!ClipHelper.setElementTrim(sceneClip, i, trimmedClips.get(i))) {
                    // Elements trimmed before a failure keep their new trim, and applyTrim is then
                    // not called.
                    return false;
                }
            }
            // Runs after the per-element loop, even when the list is empty.
            if (!ClipHelper.applyTrim(sceneClip, host.getTrimTime())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean undo(EngineHost host) {
        return false;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public RefreshRequest createRefreshRequest(EngineHost host) {
        RefreshRequest request = new RefreshRequest();
        request.refreshType = RefreshType.TYPE_REBUILD;
        return request;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> items = new ArrayList<>();
        items.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        items.add(new ModifyRequest());
        return items;
    }

    @Override
    public int getActionType() {
        return 36;
    }
}
