/*
 * Replaces the text of a title or cover title effect through the storyboard, choosing the cover or
 * normal path from the subtitle model. execute writes the text the model held at construction, and
 * undo writes the text passed to the constructor. Both go through applyText, which also records
 * whether the last write went to a cover so that getRefreshEvent can pick the refresh scope.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.util.Log;

import com.selvanex.mobile.engine.core.utils.ClipUtils;
import com.selvanex.mobile.engine.core.utils.EffectUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.operate.BaseOperate;
import com.selvanex.mobile.engine.work.player.RefreshEvent;
import com.selvanex.mobile.engine.work.player.RefreshType;
import com.selvanex.mobile.engine.work.result.ModifyResult;

import java.util.List;

/**
 * 修改标题
 */
public final class ModifyTitleOperate extends BaseOperate {
    
    private EngineSubtitleInfoModel subtitleInfo;
    private boolean coverFlag;
    private VeMSize size;
    private String newText;
    private String originalText;

    public ModifyTitleOperate(EngineSubtitleInfoModel info, String text, VeMSize size) {
        try {
            subtitleInfo = info.clone();
        } catch (Throwable e) {
        }
        // The field ends up holding the passed instance itself, so applyText changes the caller's
        // object.
        subtitleInfo = info;
        newText = text;
        originalText = info.mText;
        this.size = size;
    }
    
    @Override
    public final boolean undo(EngineHost host) {
        return applyText(host, newText);
    }
    @Override
    public final boolean execute(EngineHost host) {
        return applyText(host, originalText);
    }
    

    private boolean applyText(EngineHost host, String text) {
        if (subtitleInfo == null || subtitleInfo.state == null) {
            return false;
        }
        boolean result = false;
        // The new text is set on the model's state before the model is passed to the storyboard
        // call.
        subtitleInfo.state.setTextBubbleText(text);
        QStoryboard qStoryboard = host.getStoryboard();
        // Stored for getRefreshEvent, so it reflects only the most recent applyText call.
        coverFlag = subtitleInfo.isCover();
        if (coverFlag) {
            Log.d("ThemeModifyTitleOperate", "Modify Cover text="+subtitleInfo.mText);
            result = ClipUtils.modifyCoverTitle(qStoryboard, size, subtitleInfo);
        } else {
            Log.d("ThemeModifyTitleOperate", "Modify text="+subtitleInfo.mText);
            result = ClipUtils.modifyTitle(qStoryboard, size, subtitleInfo);
        }
        return result;
    }
    

    @Override
    public final RefreshEvent getRefreshEvent(EngineHost host) {
        // A cover change refreshes all effects and clips. Otherwise only this effect, looked up by
        // group id and index, is refreshed. Before any applyText call, coverFlag is false.
        RefreshEvent indexInfo = new RefreshEvent();
        if (coverFlag) {
            indexInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        } else {
            indexInfo.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
            indexInfo.refreshEffect = EffectUtils.getEffect(host.getStoryboard(), subtitleInfo.groupId, subtitleInfo.mIndex);
        }
        return indexInfo;
    }
    

    @Override
    public final boolean canUndo() {
        // Undo is offered only when a text argument was given.
        return newText != null;
    }
    
    @Override
    public final List<ModifyResult> getModifyResults() {
        return null;
    }
    
    @Override
    public final boolean needsRebuild() {
        // Text changes are applied without a rebuild, but needsRefresh asks for a refresh.
        return false;
    }
    
    @Override
    public final boolean needsRefresh() {
        return true;
    }
    
}
