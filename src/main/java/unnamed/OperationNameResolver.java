/*
 * Builds a short name for an engine operation from its runtime type. Effect operations get a
 * prefix from their group id followed by an action word, clip and theme operations get one fixed
 * name per subclass, and anything else is "Unknown". Each chain is an ordered instanceof test, so
 * the first matching class wins, and unmatched subclasses fall back to their simple class name.
 */
package unnamed;

import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.base.ClipOperate;
import com.selvanex.mobile.engine.work.base.EffectOperate;
import com.selvanex.mobile.engine.work.base.ThemeOperate;

public final class OperationNameResolver {
    
    public static String resolveName(ClipModifyResult op) {
        String name;
        
        // Effect is tested before clip and theme, so an object that is more than one of these
        // types is named as an effect.
        if (op instanceof EffectOperate) {
            EffectOperate effectOp = (EffectOperate) op;
            int groupId = effectOp.getGroupId();
            // Default for group ids without a mapping, e.g. group 7 gives EffectGroup7; the switch
            // below replaces it for the listed ids.
            name = "EffectGroup" + groupId;
            
            // Example: an EffectOperate in group 3 that is an EffectAddAction ends up as
            // EffectSubtitleAdd.
            switch (groupId) {
                case 1:  name = "MusicBgm"; break;
                case 3:  name = "EffectSubtitle"; break;
                case 4:  name = "MusicDubbing"; break;
                case 6:  name = "EffectFX"; break;
                case 8:  name = "EffectSticker"; break;
                case 11: name = "MusicRecord"; break;
                case 20: name = "EffectCollage"; break;
                case 40: name = "EffectMosaic"; break;
            }
            
            String action;
            if (effectOp instanceof EffectAnimAction) {
                action = "Anim";
            } else if (effectOp instanceof EffectAddAction) {
                action = "Add";
            } else if (effectOp instanceof DeleteEffectOperation) {
                action = "Del";
            } else if (effectOp instanceof EffectAlphaOperation) {
                action = "Alpha";
            } else if (effectOp instanceof FadeEffectOperation) {
                action = "Fade";
            } else if (effectOp instanceof KeyFrameEffectOperation) {
                action = "KeyFrame";
            } else if (effectOp instanceof MosaicEffectOperation) {
                action = "ModifyMosaicInfo";
            } else if (effectOp instanceof EffectPosOperate) {
                action = "ModifyPosition";
            } else if (effectOp instanceof TextAnimOperate) {
                action = "Range";
            } else if (effectOp instanceof SingleEffectUpdate) {
                action = "Replace";
            } else if (effectOp instanceof LegacyEffectOperation) {
                action = "Update";
            } else if (effectOp instanceof EffectVolumeAction) {
                action = "Volume";
            } else if (effectOp instanceof EffectFlagAction) {
                action = "StaticPic";
            } else if (effectOp instanceof TextBubbleAction) {
                action = "TextBubble";
            } else {
                // An unlisted action class contributes its own simple class name in place of an
                // action word.
                action = effectOp.getClass().getSimpleName();
            }
            // The action word is appended with no separator, e.g. MusicBgm plus Volume gives
            // MusicBgmVolume.
            name = name + action;
        } else if (op instanceof ClipOperate) {
            ClipOperate clipOp = (ClipOperate) op;
            
            // Tested first among clip operations, so this type is named ClipEndText even if it
            // also matches a later test.
            if (clipOp instanceof TextBubbleEffectInfo) {
                name = "ClipEndText";
            } else if (clipOp instanceof ClipEndingOperation) {
                name = "ClipAddEnd";
            } else if (clipOp instanceof ClipInsertOperation) {
                // applyCross separates a duplicate from a plain add: ClipDuplicate when true,
                // ClipAdd otherwise.
                name = ((ClipInsertOperation) clipOp).applyCross 
                    ? "ClipDuplicate" : "ClipAdd";
            } else if (clipOp instanceof ClipBgEffectTask) {
                name = "ClipBg";
            } else if (clipOp instanceof ClipRemoveTask) {
                name = "ClipDelete";
            } else if (clipOp instanceof FilterApplyTask) {
                // fxMode picks ClipFxFilter over ClipFilter.
                name = ((FilterApplyTask) clipOp).fxMode 
                    ? "ClipFxFilter" : "ClipFilter";
            } else if (clipOp instanceof SoundToneTask) {
                name = "ClipVoiceChanger";
            } else if (clipOp instanceof ClipSwapTask) {
                name = "ClipOrder";
            } else if (clipOp instanceof ClipMuteOperation) {
                name = "ClipMute";
            } else if (clipOp instanceof ClipAdjustParamsOperation) {
                name = "ClipAdjust";
            } else if (clipOp instanceof ClipBgParamsOperation) {
                name = "ClipParams";
            } else if (clipOp instanceof ClipBackgroundOperation) {
                name = "ClipOperatePicAnim";
            } else if (clipOp instanceof ClipTrimOperation) {
                name = "ClipPicTrim";
            } else if (clipOp instanceof ClipSizeOperation) {
                name = "ClipRatio";
            } else if (clipOp instanceof ClipPropertyEffect) {
                name = "ClipReverse";
            } else if (clipOp instanceof ClipIntPropertyEffect) {
                name = "ClipRotate";
            } else if (clipOp instanceof ClipSpeedOperation) {
                name = "ClipSpeed";
            } else if (clipOp instanceof ClipSplitAction) {
                name = "ClipSplit";
            } else if (clipOp instanceof CrossTransitionUpdate) {
                name = "ClipTrans";
            } else if (clipOp instanceof ClipTrimRemainder) {
                name = "ClipVideoTrim";
            } else if (clipOp instanceof SetClipVolumeOp) {
                name = "ClipVolume";
            } else {
                // Unlisted clip operations use the bare simple class name, with no Clip prefix
                // added.
                name = clipOp.getClass().getSimpleName();
            }
        } else if (op instanceof ThemeOperate) {
            ThemeOperate themeOp = (ThemeOperate) op;
            
            if (themeOp instanceof ThemeApplyOperate) {
                name = "ThemeApply";
            } else if (themeOp instanceof ModifyTitleOperate) {
                name = "ThemeModifyTitle";
            } else {
                // Theme operations other than apply and title edits likewise fall back to the
                // simple class name.
                name = themeOp.getClass().getSimpleName();
            }
        } else {
            // Reached for any operation that is not an effect, clip or theme operation, including
            // null, since instanceof is false for null.
            name = "Unknown";
        }
        
        return name;
    }
}
