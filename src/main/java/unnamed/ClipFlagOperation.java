/*
 * Rewrites one integer property of the clip at clipIndex in the first scene so that only its two
 * lowest bits survive, and reports success when setProperty returns 0. apply walks from storyboard
 * to scene to clip and returns false at the first null. The refresh and modify hooks then ask for
 * a rebuild of that clip and a reload. The change cannot be undone.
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

public final class ClipFlagOperation extends ClipOperate {

    /**
     * Fixed at 0 by the constructor, so apply always looks in the first scene.
     */
    private int sceneIndex;
    private final int clipIndex;
    private boolean keepLowBit;
    private int flagValue;

    public ClipFlagOperation(int clipIndex) {
        this.clipIndex = clipIndex;
        this.sceneIndex = 0;
        this.keepLowBit = true;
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
        // Example: a stored value of 11 (binary 1011) gives lowBit 1 and highBit 2, so 3 is
        // written back and higher bits such as 8 are dropped.
        int originValue = (int) qClip.getProperty(12342);
        int lowBit = originValue & 1;
        int highBit = originValue & (1 << 1);
        if (keepLowBit) {
            lowBit = lowBit & 1;
        } else {
            highBit = highBit & (1 << 1);
        }
        // 只保留bit0和bit1后写回
        flagValue = lowBit | highBit;
        int ret = qClip.setProperty(12342, flagValue);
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
        // Carries clipIndex so the rebuild targets the clip that apply changed.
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
        // 50 identifies this action; the reset operation on the same property reports 51.
        return 50;
    }
}
