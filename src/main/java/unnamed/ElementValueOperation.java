/*
 * Sets one element of the first scene clip to a given integer value through
 * ClipHelper.setElementValue and treats a return of 0 as success. The element index and value are
 * fixed at construction and sceneIndex is always 0. Afterwards a full rebuild, a reload and a
 * plain modify request are asked for, and there is no undo.
 */
package unnamed;

import teldedex.engine.clip.QSceneClip;

import com.selvanex.mobile.engine.edit.helper.ClipHelper;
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

public final class ElementValueOperation extends ClipOperate {

    private int sceneIndex;
    private int elementValue;
    private int elementIndex;

    public ElementValueOperation(int elementIndex, int elementValue) {
        this.elementIndex = elementIndex;
        this.elementValue = elementValue;
        this.sceneIndex = 0;
    }

    @Override
    public boolean apply(EngineHost host) {
        QSceneClip clip = ClipHelper.getSceneClip(host.getStoryboard(), sceneIndex);
        // Any non-zero result is reported as failure, whatever it means.
        int result = ClipHelper.setElementValue(clip, elementIndex, elementValue);
        return (result == 0);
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
        // No clipIndex is set, so the rebuild request is not tied to a single clip.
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
        return 38;
    }
}
