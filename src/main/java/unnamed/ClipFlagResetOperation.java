/*
 * Clears the same integer property that ClipFlagOperation masks by setting it to 0 on the clip at
 * clipIndex in the first scene. apply returns false at the first missing storyboard, scene or
 * clip, and otherwise succeeds only when setProperty returns 0. A rebuild of that clip and a
 * reload are then requested. undo performs no restore and canUndo reports false, so the reset is
 * one-way.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.edit.helper.ClipHelper;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.refresh.RefreshRequest;
import com.selvanex.mobile.engine.work.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

public final class ClipFlagResetOperation extends ClipOperate {

    /**
     * Always 0, because it is set only in the constructor, so the lookup uses the first scene.
     */
    private int sceneIndex;
    private int clipIndex;

    public ClipFlagResetOperation(int clipIndex) {
        this.sceneIndex = 0;
        this.clipIndex = clipIndex;
    }

    @Override
    public boolean apply(EngineHost host) {
        QStoryboard storyboard = host.getStoryboard();
        if (storyboard == null) {
            return false;
        }
        QSceneClip sceneClip = ClipHelper.getSceneClip(storyboard, sceneIndex);
        if (sceneClip == null) {
            return false;
        }

        QClip qClip = ClipHelper.getClipAt(sceneClip, clipIndex);
        if (qClip == null) {
            return false;
        }
        // Unlike the masking operation, the old value is not read, so bits 0 and 1 are cleared
        // too.
        int ret = qClip.setProperty(12342, 0);
        return (ret == 0);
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
        request.clipIndex = clipIndex;
        return request;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        List<ModifyItem> items = new ArrayList<>();
        items.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return items;
    }

    @Override
    public int getActionType() {
        return 51;
    }
}
