/*
 * Changes the text bubble of one text effect, with undo to a second bubble. The constructor clones
 * the model and both bubbles. doOperate applies bubble and undoOperate applies secondBubble, both
 * through applyTextBubble, and canUndo is true only when a second bubble exists. applyTextBubble
 * sends a cloned view state with the bubble's text and font to the engine and, on success, copies
 * the bubble and position back into the model. It then reapplies kit attributes and, if enabled,
 * key frames. keyFrameEnabled and scaleFactor are read during that step, so they must be set
 * before do or undo runs.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.common.RectUtil;
import com.selvanex.mobile.engine.editor.StoryboardEditor;
import com.selvanex.mobile.engine.editor.util.EffectStateUtil;
import com.selvanex.mobile.engine.editor.util.EffectUtils;
import com.selvanex.mobile.engine.kit.KitEffectUtil;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo.TextBubble;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.operate.BaseEffectOperate;

import java.util.ArrayList;
import java.util.List;

public final class TextBubbleAction extends BaseEffectOperate
{
    public boolean enabled;
    
    /**
     * When true and the model has key frames, applyTextBubble also writes the effect's rect and
     * updates its key frames.
     */
    public boolean keyFrameEnabled;
    
    public TextAction action;
    
    /**
     * Passed to getRectArea when building the rect for the key-frame step; starts at 1.0.
     */
    public float scaleFactor;
    
    private int effectIndex;
    
    /**
     * Bubble applied by doOperate.
     */
    private TextBubble bubble;
    
    /**
     * Bubble applied by undoOperate; when it is null, undo is off.
     */
    private TextBubble secondBubble;
    
    private boolean applyTextBubble(final EngineHost engineHost, final TextBubble textBubble) {
        if (this.effectDataModel == null || this.effectDataModel.getScaleRotateViewState() == null) {
            return false;
        }
        try {
            // Works on a clone, so the model's view state changes only after the engine accepts
            // the update.
            final ScaleRotateViewState clone = this.effectDataModel.getScaleRotateViewState().clone();
            clone.setTextBubbleText(textBubble.mText);
            clone.setFontPath(textBubble.mFontPath);
            // Fills the cloned state from the model, its style path and the stream size, which
            // gives the position passed to the engine below.
            EffectStateUtil.fillScaleRotateState(this.effectDataModel, clone, clone.mStylePath, engineHost.getStreamSize());
            if (StoryboardEditor.updateTextBubble(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex, this.effectDataModel.getEffectPath(), clone.mEffectPosInfo, textBubble) == 0) {
                if (this.effectDataModel.getScaleRotateViewState() != null) {
                    // Only the first bubble in the list is updated, and the model's position takes
                    // the one computed for the clone.
                    this.effectDataModel.getScaleRotateViewState().mTextBubbleInfo.mTextBubbleList.get(0).save(textBubble);
                    this.effectDataModel.getScaleRotateViewState().mEffectPosInfo.save(clone.mEffectPosInfo);
                }
                final QEffect effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex);
                // Kit attributes are reapplied after every accepted update, whether or not key
                // frames follow.
                KitEffectUtil.applyKitAttribute(this.effectDataModel.getKitEffectAttribute(), effect);
                if (this.effectDataModel.getKeyFrameRanges() != null && this.keyFrameEnabled) {
                    // The clone's rect at scaleFactor is written to the effect before its key
                    // frames are updated from the model.
                    effect.setProperty(4208, RectUtil.toEngineRect(clone.getRectArea(this.scaleFactor)));
                    EffectUtils.updateKeyFrames(effect, this.effectDataModel);
                }
                return true;
            }
            return false;
        }
        catch (CloneNotSupportedException ex) {
            // A failed view-state clone prints the trace and reports failure without any engine
            // call.
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the model's first bubble, or a new empty bubble when the model has no view state.
     */
    public final TextBubbleInfo.TextBubble getTextBubble() {
        if (this.effectDataModel.getScaleRotateViewState() != null) {
            return this.effectDataModel.getScaleRotateViewState().mTextBubbleInfo.mTextBubbleList.get(0);
        } else {
            return new TextBubbleInfo.TextBubble();
        }
    }

    
    public TextBubbleAction(final int effectIndex, final TextAction action, final EffectDataModel effectDataModel, final TextBubble bubble, final TextBubble secondBubble) {
        this.scaleFactor = 1.0f;
        this.effectIndex = effectIndex;
        this.action = action;
        // An exception is dropped; if cloning the model or the first bubble throws, the later
        // clones are skipped.
        try {
            this.effectDataModel = effectDataModel.clone();
            this.bubble = bubble.clone();
            if (secondBubble != null) {
                this.secondBubble = secondBubble.clone();
            }
        }
        catch (Throwable ex) {}
    }
    
    @Override
    public final boolean doOperate(final EngineHost engineHost) {
        return this.applyTextBubble(engineHost, this.bubble);
    }
    
    @Override
    public final boolean canUndo() {
        return this.secondBubble != null;
    }
    
    @Override
    public final List<ClipModifyResult.BaseModify> getModifyList() {
        final ArrayList list = new ArrayList();
        final ArrayList<EffectDataModel> list2 = new ArrayList<EffectDataModel>();
        list2.add(this.effectDataModel);
        list.add(new ClipModifyResult.EffectModify(ClipModifyResult.ModifyType.MODIFY_TYPE_UPDATE, this.getGroupId(), (List)list2));
        return (List<ClipModifyResult.BaseModify>)list;
    }
    
    @Override
    public final boolean needRebuildStream() {
        return false;
    }
    
    @Override
    public final boolean isMergeable() {
        return true;
    }
    
    @Override
    public final boolean undoOperate(final EngineHost engineHost) {
        return this.applyTextBubble(engineHost, this.secondBubble);
    }
    
    @Override
    public final PlayerAdapter.RefreshEvent getRefreshEvent(final EngineHost engineHost) {
        // The refresh targets only the single effect at effectIndex.
        final QEffect effect = EffectUtils.getEffect(engineHost.getStoryboard(), this.getGroupId(), this.effectIndex);
        final PlayerAdapter.RefreshEvent event = new PlayerAdapter.RefreshEvent();
        event.refreshType = PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT;
        event.effect = effect;
        return event;
    }
    
    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }
    
    public enum TextAction
    {
        DEFAULT,
        TEXT_EDITOR,
        TEXT_COLOR,
        STROKE_COLOR,
        STROKE_SIZE,
        SHADOW_ON,
        SHADOW_OFF,
        SHADOW_COLOR,
        SHADOW_SIZE,
        ALIGNMENT,
        FONT;
    }
}
