/*
 * Runs ClipHelper.matchElement with one fixed flag over every element of the first scene clip and
 * reports whether at least one call succeeded. Nothing is recorded for undo. Afterwards the hooks
 * request a refresh of all effects and clips, plus a reload and a plain modify request.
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

public final class ElementMatchOperation extends ClipOperate {

    private int sceneIndex;

    /**
     * Passed unchanged to each matchElement call.
     */
    private boolean matchFlag;

    public ElementMatchOperation(boolean flag) {
        this.matchFlag = flag;
        this.sceneIndex = 0;
    }

    @Override
    public boolean apply(EngineHost host) {
        QSceneClip clip = ClipHelper.getSceneClip(host.getStoryboard(), sceneIndex);
        if (clip == null) {
            return false;
        }
        int successCount = 0;
        // The loop does not stop early, so every element gets the match call even after the first
        // success. A scene with no elements yields 0 successes and therefore false.
        for (int i = 0; i < clip.getElementCount(); i++) {
            if (ClipHelper.matchElement(clip, i, matchFlag)) {
                successCount++;
            }
        }
        return successCount > 0;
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
        // No clipIndex is set because the change spans every element.
        request.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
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
        return 44;
    }
}
