package unnamed;

import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.work.ClipModifyResult;

public final class UndoTitleResolver {
    /**
     * Resolves a string resource ID for the undo action based on the operation type and action context.
     * @param operation the clip modification result (operation) - contains type info
     * @param actionType the action style parameter (context info)
     * @return string resource ID for the undo title, or 0 if no specific mapping exists
     */
    public static int getUndoStringId(ClipModifyResult operation, int actionType) {
        // Handle different operation types by checking instanceof hierarchy
        if (operation instanceof EffectAddAction) {
            // If not a forced insertion (copy operation), show "effect copied"
            return !((EffectAddAction) operation).forceInsert
                    ? R.string.xiaoying_str_ve_undo_effect_copy
                    : 0;
        } else if (operation instanceof DeleteEffectOperation) {
            // actionType affects only the EffectAnimAction branch. Every other branch ignores it.
            return R.string.xiaoying_str_ve_undo_effect_delete;
        } else if (operation instanceof EffectPosOperate) {
            // Determine if it's a flip or move operation
            boolean flipped = false;
            // A flip is a change on either axis between the two position infos. Changes that keep
            // both flips count as a move.
            EffectPosInfo secondPos = ((EffectPosOperate) operation).secondPosInfo;
            EffectPosInfo firstPos = ((EffectPosOperate) operation).posInfo;

            // If either position is missing, the change counts as a move.
            if (secondPos != null && firstPos != null) {
                flipped = secondPos.isHorFlip != firstPos.isHorFlip ||
                        secondPos.isVerFlip != firstPos.isVerFlip;
            }

            // Among flips, the operation's handled flag picks the font-size title over the overturn title.
            if (flipped) {
                return ((EffectPosOperate) operation).handled
                        ? R.string.xiaoying_str_ve_undo_effect_font_size
                        : R.string.xiaoying_str_ve_undo_effect_overturn;
            } else {
                return R.string.xiaoying_str_ve_undo_effect_move;
            }
        } else if (operation instanceof TextAnimOperate) {
            return R.string.xiaoying_str_editor_effect_range;
        } else if (operation instanceof KeyFrameEffectOperation) {
            // "More" is checked before "fewer". If neither holds, the result is 0.
            return ((KeyFrameEffectOperation) operation).hasMoreKeyFrames()
                    ? R.string.xiaoying_str_ve_undo_effect_keyframe_add
                    : (((KeyFrameEffectOperation) operation).hasFewerKeyFrames()
                    ? R.string.xiaoying_str_ve_undo_effect_keyframe_del
                    : 0);
        } else if (operation instanceof TextBubbleAction) {
            TextBubbleAction.TextAction textAction =
                    ((TextBubbleAction) operation).action;

            // Text actions not listed here, and a null action, give 0.
            if (textAction == TextBubbleAction.TextAction.TEXT_EDITOR) {
                return R.string.xiaoying_str_ve_undo_effect_text_edit;
            } else if (textAction == TextBubbleAction.TextAction.TEXT_COLOR) {
                return R.string.xiaoying_str_ve_undo_effect_text_color;
            } else if (textAction == TextBubbleAction.TextAction.SHADOW_ON) {
                return R.string.xiaoying_str_ve_undo_effect_shadow_on;
            } else if (textAction == TextBubbleAction.TextAction.SHADOW_OFF) {
                return R.string.xiaoying_str_ve_undo_effect_shadow_off;
            } else if (textAction == TextBubbleAction.TextAction.SHADOW_COLOR) {
                return R.string.xiaoying_str_ve_undo_effect_shadow_color;
            } else if (textAction == TextBubbleAction.TextAction.SHADOW_SIZE) {
                return R.string.xiaoying_str_ve_undo_effect_shadow_size;
            } else if (textAction == TextBubbleAction.TextAction.STROKE_COLOR) {
                return R.string.xiaoying_str_ve_undo_effect_stoke_color;
            } else if (textAction == TextBubbleAction.TextAction.STROKE_SIZE) {
                return R.string.xiaoying_str_ve_undo_effect_stoke_size;
            } else if (textAction == TextBubbleAction.TextAction.FONT) {
                return R.string.xiaoying_str_ve_undo_effect_font;
            } else if (textAction == TextBubbleAction.TextAction.ALIGNMENT) {
                return R.string.xiaoying_str_ve_undo_effect_align;
            } else {
                return 0;
            }
        } else if (operation instanceof EffectAnimAction) {
            // Animation on/off - only handle when actionType == 3
            if (actionType == 3) {
                return !((EffectAnimAction) operation).animOn
                        ? R.string.xiaoying_str_ve_undo_effect_anmi_on
                        : R.string.xiaoying_str_ve_undo_effect_anmi_off;
            }
            return 0;
        } else {
            // Any other operation, including null, gives 0, because instanceof is false for null.
            // Checks run in order, so the first matching type wins.
            return operation instanceof EffectModifyAction
                    ? R.string.xiaoying_str_effect_collage_image_cut
                    : 0;
        }
    }
}
