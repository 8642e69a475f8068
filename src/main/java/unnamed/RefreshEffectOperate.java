/*
 * Clears the group 1 effects from the storyboard, resets the theme effects and refreshes group 1,
 * returning the result of the theme reset. The operation always reports a full effect refresh and
 * a single clip modify result. canUndo returns true while undo returns false.
 */
package unnamed;

import com.selvanex.mobile.engine.core.utils.ClipUtils;
import com.selvanex.mobile.engine.core.utils.EffectUtils;
import com.selvanex.mobile.engine.log.LogUtil;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.operate.BaseOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.result.ModifyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首先删除所有特效，然后再刷新特效
 */
public class RefreshEffectOperate extends BaseOperate {
    public static final String TAG = "pbt";
    
    @Override
    public boolean execute(EngineHost host) {
        // 删除所有特效
        List<EffectDataModel> effectList = host.getEffectApi().getEffectList(1);
        // Deleting from the last index down keeps the indices of effects not yet deleted valid. A
        // null entry stops with false and leaves earlier deletions done; the results of individual
        // deletes are ignored.
        for (int i = effectList.size() - 1; i >= 0; i--) {
            EffectDataModel effect = effectList.get(i);
            if (effect == null) {
                return false;
            }
            new DeleteEffectOperation(i, effect).execute(host);
        }
        // Only the theme reset's result is returned, and nothing from the group refresh affects
        // it.
        boolean result = ClipUtils.resetThemeEffects(host.getStoryboard());
        EffectUtils.refreshGroupEffects(host.getStoryboard(), 1);
        return result;
    }

    @Override
    public boolean undo(EngineHost host) {
        return false;
    }
    @Override
    public RefreshEvent getRefreshEvent(EngineHost host) {
        LogUtil.i(TAG, ">>>>>>> elemTheme getPlayRefreshEvent = ");
        RefreshEvent indexInfo = new RefreshEvent();
        indexInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_ALL;
        indexInfo.refreshParam = 0;
        return indexInfo;
    }
    
    @Override
    public boolean canUndo() {
        return true;
    }

    @Override
    public List<ModifyResult> getModifyResults() {
        // Every run reports exactly one ClipModifyResult.
        List<ModifyResult> stages = new ArrayList<>();
        stages.add(new ClipModifyResult());
        return stages;
    }
    
}
