/*
 * An undoable clip operation that sets a text effect's bubble text. The text is written to the
 * effect model and, through StoryboardEditor, to the effect of the given group at index 0. apply
 * writes the new text, undo the old one, and a refresh of just that clip follows.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ClipModifyInfo;
import com.selvanex.mobile.engine.work.modify.ModifyEntry;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.ClipOperate;
import com.selvanex.mobile.engine.work.refresh.RefreshInfo;
import com.selvanex.mobile.engine.work.refresh.RefreshType;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the text of a clip's text effect (the ending clip's title), in the storyboard and in the
 * effect model. Undo puts the old text back.
 */
public final class TextBubbleEffectInfo extends ClipOperate {
    private final int clipIndex;
    private final int groupId;
    private final EffectDataModel model;
    private final String newText;
    private final String oldText;

    public TextBubbleEffectInfo(int clipIndex, int groupId, EffectDataModel model, String newText, String oldText) {
        this.clipIndex = clipIndex;
        this.groupId = groupId;
        this.model = model;
        this.newText = newText;
        this.oldText = oldText;
    }

    /**
     * Returns false without changes when the model or its view state is missing. The model is
     * updated before the storyboard, so if StoryboardEditor.change returns non-zero the model
     * already holds the text while false is returned.
     */
    private boolean setText(EngineHost host, String text) {
        if (model == null || model.getScaleRotateViewState() == null) {
            return false;
        }
        model.getScaleRotateViewState().setTextBubbleText(text);
        // The lambda sets the same text on the storyboard effect's own view state. Only a result
        // of 0 counts as success.
        return StoryboardEditor.change(host.getStoryboard(), groupId, 0,
                m -> m.getScaleRotateViewState().setTextBubbleText(text)) == 0;
    }

    @Override
    public final boolean isUndoable() {
        return true;
    }

    @Override
    public final int getOperationType() {
        return 38;
    }

    @Override
    public final boolean apply(EngineHost host) {
        // apply and undo share setText, so undo after apply brings back the text held when the
        // operation was made.
        return setText(host, newText);
    }

    @Override
    public final boolean undo(EngineHost host) {
        return setText(host, oldText);
    }

    @Override
    public final RefreshInfo createRefreshInfo(EngineHost host) {
        RefreshInfo refreshInfo = new RefreshInfo();
        // Only the clip at clipIndex is refreshed, not the whole timeline.
        refreshInfo.refreshType = RefreshType.TYPE_REFRESH_CLIP;
        refreshInfo.clipIndex = clipIndex;
        return refreshInfo;
    }

    @Override
    public final List<ModifyEntry> getModifications() {
        List<ModifyEntry> list = new ArrayList<>();
        // One update entry with an empty list of details.
        list.add(new ClipModifyInfo(ModifyType.MODIFY_TYPE_UPDATE, new ArrayList<>()));
        return list;
    }
}
