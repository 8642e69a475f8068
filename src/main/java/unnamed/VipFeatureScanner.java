/*
 * Inspects an editing project to find which paid features it uses and which template IDs trigger
 * them. Two feature checks run side by side: isVipTypeUsed skips a feature when its right is
 * unlocked, free, or passes a status-three or trial check, while isVipTypeRequired, reached
 * through collectVipTypes, skips it only when isPurchased holds. Both go through the same has*
 * probes, which read timeline clips, theme head and tail clips and effect lists fetched by integer
 * group number. getVipIdsForType returns the template or asset IDs behind one feature code. The
 * only shared state is the static code table; every method is static and takes the project as
 * input.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.template.TtidUtil;
import com.selvanex.mobile.engine.util.FileUtil;
import com.selvanex.mobile.engine.util.MediaFileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * All members are static, and results are worked out again on each call rather than cached, so
 * they follow the current contents of the project.
 */
public final class VipFeatureScanner {
    /**
     * Codes probed, in this order, by getUsedVipTypeIds, so its result lists codes in this order.
     * Only codes listed here are checked there; collectVipTypes walks VipType.values() instead.
     */
    private static int[] vipTypeCodes = {
        VipType.VIP_UNKNOWN.code, 
        VipType.VIP_ALL.code, 
        VipType.VIP_THEME.code, 
        VipType.VIP_FILTER.code, 
        VipType.VIP_STICKER.code, 
        VipType.VIP_MAGIC_SOUND.code, 
        VipType.VIP_BACKGROUND.code, 
        VipType.VIP_ANIM_SUBTITLE.code, 
        VipType.VIP_NORMAL_SUBTITLE.code, 
        VipType.VIP_MOSAIC.code, 
        VipType.VIP_MUSIC_EXTRACT.code, 
        VipType.VIP_DURATION_LIMIT.code, 
        VipType.VIP_KEY_FRAME.code, 
        VipType.VIP_VIDEO_PARAM.code, 
        VipType.VIP_CUSTOMIZE_WM.code, 
        VipType.VIP_FX.code, 
        VipType.VIP_TRANSITION.code, 
        VipType.VIP_FONT.code, 
        VipType.VIP_WATERMARK.code, 
        VipType.VIP_RECORD_MAGIC_SOUND.code, 
        VipType.VIP_TEXT_ANIM.code
    };

    /**
     * Converts the VipType list from collectVipTypes into their integer codes, keeping its order.
     * A null project gives an empty list, not null.
     */
    public static List<Integer> getUsedVipTypeCodes(ProjectHandle project) {
        // Passing VIP_UNKNOWN as the excluded type skips a code that isVipTypeRequired would
        // report false anyway.
        List list = collectVipTypes(project, VipType.VIP_UNKNOWN);
        List<Integer> codes = new ArrayList<>(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            codes.add(Integer.valueOf(((VipType) it.next()).code));
        }
        return codes;
    }

    /**
     * True as soon as one timeline clip has adjust params whose integer form differs from the
     * filter controller's defaults. A clip with null or empty adjust params never counts.
     */
    private static boolean hasAdjustedVideoParams(ProjectHandle project) {
        boolean result = false;
        Iterator<ClipModelV2> it = project.getTimeline().getClipList().iterator();
        while (it.hasNext()) {
            ClipModelV2 clip = it.next();
            EffectPropData[] adjustParams = clip.getAdjustParams();
            // Arrays.equals compares element by element, so a single changed slider, or an array
            // of a different length, makes the clip count as adjusted.
            result = (adjustParams == null || adjustParams.length == 0) ? false : !Arrays.equals(clip.getAdjustParams2Int(), FilterEffectController.DEFAULT_VALUES);
            if (result) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks text effects in group 3 for an in, out or loop animation ID that the ttid checker
     * accepts. The first match ends the scan.
     */
    private static boolean hasVipTextAnim(ProjectHandle project) {
        if (project == null) {
            return false;
        }
        List<EffectDataModel> models = project.getClipHandle().getEffectList(3);
        if (models == null) {
            return false;
        }
        Iterator<EffectDataModel> it = models.iterator();
        while (it.hasNext()) {
            TextAnimInfo animInfo = it.next().mTextAnimInfo;
            // The three IDs are tried in the order in, out, loop, and the || stops at the first
            // accepted one; addTextAnimIds tests them with the asset checker instead, in the order
            // in, loop, out.
            if (AppConfigUtil.getTtidChecker().isAvailable(animInfo.getAnimInId())
                    || AppConfigUtil.getTtidChecker().isAvailable(animInfo.getAnimOutId())
                    || AppConfigUtil.getTtidChecker().isAvailable(animInfo.getAnimLoopId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the template info for each effect in group 3 by its effect path and returns true
     * for the first one whose ttid the checker accepts. A null project or a null list gives false.
     */
    private static boolean hasVipSubtitle(ProjectHandle project) {
        if (project == null) {
            return false;
        }
        List<EffectDataModel> models = project.getClipHandle().getEffectList(3);
        if (models == null) {
            return false;
        }
        Iterator<EffectDataModel> it = models.iterator();
        while (it.hasNext()) {
            // A path with no known template info yields null here and is skipped, not treated as
            // paid.
            XytInfo info = XytManager.getXytInfo(it.next().getEffectPath());
            if (info == null ? false : AppConfigUtil.getTtidChecker().isAvailable(info.ttidLong)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans timeline clips for a background image and stops at the first one judged paid, since
     * the loop condition tests z before each step.
     */
    private static boolean hasVipBackground(ProjectHandle project) {
        Iterator<ClipModelV2> it = project.getTimeline().getClipList().iterator();
        boolean z = false;
        while (!z && it.hasNext()) {
            String clipImgBgPath = it.next().getClipImgBgPath();
            if (!TextUtils.isEmpty(clipImgBgPath)) {
                // Paths in the template folder, or kit paths, are judged by their asset name. Any
                // other non-empty path is a user-picked image and counts at once.
                if (clipImgBgPath.contains("teldedex/Templates/") || KitPathChecker.isKitPath(clipImgBgPath)) {
                    // Takes the last path segment before the first '.' anywhere in the path. For
                    // example, "x/teldedex/Templates/bg/sky.png" becomes
                    // "x/teldedex/Templates/bg/sky" and then "sky". A dot inside a directory name
                    // cuts the path at that earlier point.
                    String str = TextUtils.isEmpty(clipImgBgPath) ? null : clipImgBgPath.split("\\.").length > 0 ? clipImgBgPath.split("\\.")[0].split("\\/").length > 0 ? clipImgBgPath.split("\\.")[0].split("\\/")[clipImgBgPath.split("\\.")[0].split("\\/").length - 1] : null : "";
                    // The asset checker decides, from the bare name worked out above, whether this
                    // template background counts.
                    z = TextUtils.isEmpty(clipImgBgPath) ? false : AppConfigUtil.getAssetChecker().isAvailable(str);
                } else {
                    // A custom (non-template) background image
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Returns true for the first clip whose plain filter or fx filter template has a ttid the
     * checker accepts. A null project or a null clip list gives false.
     */
    private static boolean hasVipFilter(ProjectHandle project) {
        if (project != null) {
            List<ClipModelV2> clips = project.getTimeline().getClipList();

            if (clips == null) {
                return false;
            }
            Iterator<ClipModelV2> it = clips.iterator();
            while (it.hasNext()) {
                ClipModelV2 clip = it.next();
                // When the plain filter path has no template info, the continue moves to the next
                // clip, so that clip's fx filter is not looked at.
                if (hasFilter(clip)) {
                    XytInfo info = XytManager.getXytInfo(clip.getFilterInfo().filterPath);
                    if (info == null) {
                        continue;
                    }
                    if (AppConfigUtil.getTtidChecker().isAvailable(info.ttidLong)) {
                        return true;
                    }
                }
                // The fx filter is checked on its own, so a clip with only an fx filter can still
                // make the project count.
                if (hasFxFilter(clip)) {
                    XytInfo fxInfo = XytManager.getXytInfo(clip.getFxFilterInfo().filterPath);
                    if (fxInfo != null && AppConfigUtil.getTtidChecker().isAvailable(fxInfo.ttidLong)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the IDs behind one feature code so they can be shown or unlocked one by one. A null
     * project gives null; any other project gives a list, empty for codes that have no case here,
     * such as background or mosaic. The same ID can appear more than once, for example when two
     * clips share a filter.
     */
    public static List<String> getVipIdsForType(ProjectHandle project, int index) {
        if (project == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // The ID form differs by case: hex ttid strings from template info, a hex string built
        // from the theme ID, decimal text-animation IDs, and font file names without their folder
        // and extension.
        switch (VipType.fromCode(index)) {
            case VIP_STICKER:
                addEffectIds(project, 8, list);
                break;
            case VIP_FILTER:
                // Same walk as hasVipFilter, but it collects every match instead of stopping at
                // the first; the continue again skips the fx filter of a clip whose plain filter
                // has no template info.
                List<ClipModelV2> timeline = project.getTimeline().getClipList();
                if (timeline != null) {
                    for (ClipModelV2 clip : timeline) {
                        if (hasFilter(clip)) {
                            XytInfo info = XytManager.getXytInfo(clip.getFilterInfo().filterPath);
                            if (info == null) {
                                continue;
                            }
                            if (AppConfigUtil.getTtidChecker().isAvailable(info.ttidLong)) {
                                list.add(info.ttidHexStr);
                            }
                        }
                        if (hasFxFilter(clip)) {
                            XytInfo fxInfo = XytManager.getXytInfo(clip.getFxFilterInfo().filterPath);
                            if (fxInfo != null && AppConfigUtil.getTtidChecker().isAvailable(fxInfo.ttidLong)) {
                                list.add(fxInfo.ttidHexStr);
                            }
                        }
                    }
                    break;
                }
                break;
            case VIP_TRANSITION:
                List<ClipModelV2> timeline2 = project.getTimeline().getClipList();
                if (timeline2 != null) {
                    for (ClipModelV2 clip2 : timeline2) {
                        // Clips between scenes carry their transition in crossInfo; a null clip, a
                        // null crossInfo or a null crossPath is skipped.
                        if (clip2 != null && clip2.getCrossInfo() != null && clip2.getCrossInfo().crossPath != null) {
                            XytInfo info = XytManager.getXytInfo(clip2.getCrossInfo().crossPath);
                            if (info != null && AppConfigUtil.getTtidChecker().isAvailable(info.ttidLong)) {
                                list.add(info.ttidHexStr);
                            }
                        }
                    }
                }
                // The theme's head and tail clips are checked after the timeline, so their
                // transition IDs come last in the list.
                ClipModelV2 headClip = project.getEffectHandle().getThemeData().getHeadClip();
                if (headClip != null && headClip.getCrossInfo() != null && headClip.getCrossInfo().crossPath != null) {
                    XytInfo headInfo = XytManager.getXytInfo(headClip.getCrossInfo().crossPath);
                    if (headInfo != null && AppConfigUtil.getTtidChecker().isAvailable(headInfo.ttidLong)) {
                        list.add(headInfo.ttidHexStr);
                    }
                }
                ClipModelV2 tailClip = project.getEffectHandle().getThemeData().getTailClip();
                if (tailClip != null && tailClip.getCrossInfo() != null && tailClip.getCrossInfo().crossPath != null) {
                    XytInfo tailInfo = XytManager.getXytInfo(tailClip.getCrossInfo().crossPath);
                    if (tailInfo != null && AppConfigUtil.getTtidChecker().isAvailable(tailInfo.ttidLong)) {
                        list.add(tailInfo.ttidHexStr);
                        // This break only leaves the switch early; the break after it has the same
                        // effect.
                        break;
                    }
                }
                break;
            case VIP_THEME:
                long themeId = project.getEffectHandle().getThemeData().getThemeId();
                // The theme counts only when TemplateLockIcons says its ID needs unlocking; then
                // its hex form is added once.
                if (!TemplateLockIcons.needsUnlock(themeId)) {
                    break;
                } else {
                    list.add(TtidUtil.toTtidHex(themeId));
                    break;
                }
            // Both subtitle kinds share group 3, so the two codes give the same ID list.
            case VIP_NORMAL_SUBTITLE:
            case VIP_ANIM_SUBTITLE:
                addEffectIds(project, 3, list);
                break;
            case VIP_FX:
                addEffectIds(project, 6, list);
                break;
            case VIP_TEXT_ANIM:
                addTextAnimIds(project, list);
                break;
            case VIP_FONT:
                // Only fonts that isVipFont accepts are added, and each is reduced to its file
                // name as described below.
                List<EffectDataModel> models = project.getClipHandle().getEffectList(3);
                if (models != null && !models.isEmpty()) {
                    for (EffectDataModel model : models) {
                        if (isVipFont(model)) {
                            String textFontPath = model.getScaleRotateViewState().getTextFontPath();
                            if (!(textFontPath == null || TextUtils.isEmpty(textFontPath.trim()))) {
                                // The name is the text between the last '/' and the last '.'; for
                                // example, "fonts/abc.ttf" gives "abc". If either mark is missing,
                                // the whole path is kept.
                                int lastIndexOf = textFontPath.lastIndexOf("/");
                                int lastIndexOf2 = textFontPath.lastIndexOf(".");
                                if (!(lastIndexOf == -1 || lastIndexOf2 == -1)) {
                                    textFontPath = textFontPath.substring(lastIndexOf + 1, lastIndexOf2);
                                }
                                list.add(textFontPath);
                            } else {
                                list.add(null);
                            }
                        }
                    }
                    break;
                }
        }
        return list;
    }

    /**
     * Answers whether the project uses a paid feature the user cannot use for free right now.
     * Types checked by template ID run their probe with no rights check. Whole-feature types first
     * ask VipManager, the asset checker and either VipStatusHelper or the trial check, and probe
     * the project only if all three say no. Null projects and codes with no case here, such as
     * VIP_ANIM_SUBTITLE, give false.
     */
    public static boolean isVipTypeUsed(ProjectHandle project, int index) {
        boolean isUsed = false;
        if (project == null) {
            return false;
        }
        // fromCode maps the int to a VipType, and each case fills isUsed, which stays false when a
        // rights check passes.
        switch (VipType.fromCode(index)) {
            case VIP_STICKER:
                isUsed = hasVipEffectOfType(project, 8);
                break;
            case VIP_FILTER:
                isUsed = hasVipFilter(project);
                break;
            case VIP_TRANSITION:
                isUsed = hasVipTransition(project);
                break;
            case VIP_THEME:
                isUsed = hasVipTheme(project);
                break;
            case VIP_NORMAL_SUBTITLE:
                isUsed = hasVipSubtitle(project);
                break;
            case VIP_FX:
                isUsed = hasVipEffectOfType(project, 6);
                break;
            case VIP_FONT:
                isUsed = hasFontEffect(project);
                break;
            case VIP_TEXT_ANIM:
                isUsed = hasVipTextAnim(project);
                break;
            case VIP_BACKGROUND:
                // Background, mosaic and both watermark cases use isStatusThree as the third
                // check; the two magic sound cases, music extract, duration limit, key frame and
                // video param use the asset checker's isTrial instead.
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.CUSTOMIZED_BACKGROUND.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.CUSTOMIZED_BACKGROUND.code) || VipStatusHelper.isStatusThree(BackgroundType.CUSTOMIZED_BACKGROUND.code))) {
                    isUsed = hasVipBackground(project);
                }
                break;
            case VIP_MAGIC_SOUND:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.MAGIC_SOUND.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.MAGIC_SOUND.code) || VipStatusHelper.isStatusThree(BackgroundType.MAGIC_SOUND.code))) {
                    isUsed = hasMagicSound(project);
                }
                break;
            case VIP_RECORD_MAGIC_SOUND:
                // Record magic sound is gated by the same MAGIC_SOUND right as clip magic sound,
                // but with the trial check, not the status-three one.
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.MAGIC_SOUND.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.MAGIC_SOUND.code) || AppConfigUtil.getAssetChecker().isTrial(BackgroundType.MAGIC_SOUND.code))) {
                    isUsed = hasRecordMagicSound(project);
                }
                break;
            case VIP_MOSAIC:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.MOSAIC.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.MOSAIC.code) || VipStatusHelper.isStatusThree(BackgroundType.MOSAIC.code))) {
                    isUsed = hasMosaic(project);
                }
                break;
            case VIP_MUSIC_EXTRACT:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.AUDIO_EXTRA.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.AUDIO_EXTRA.code) || AppConfigUtil.getAssetChecker().isTrial(BackgroundType.AUDIO_EXTRA.code))) {
                    isUsed = hasExtractedMusic(project);
                }
                break;
            case VIP_DURATION_LIMIT:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.DURATION_LIMIT.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.DURATION_LIMIT.code) || AppConfigUtil.getAssetChecker().isTrial(BackgroundType.DURATION_LIMIT.code))) {
                    isUsed = isOverDurationLimit(project);
                }
                break;
            case VIP_KEY_FRAME:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.KEY_FRAME.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.KEY_FRAME.code) || AppConfigUtil.getAssetChecker().isTrial(BackgroundType.KEY_FRAME.code))) {
                    isUsed = hasKeyFrames(project);
                }
                break;
            case VIP_VIDEO_PARAM:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.VIDEO_PARAM_ADJUST.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.VIDEO_PARAM_ADJUST.code) || AppConfigUtil.getAssetChecker().isTrial(BackgroundType.VIDEO_PARAM_ADJUST.code))) {
                    isUsed = hasAdjustedVideoParams(project);
                }
                break;
            case VIP_CUSTOMIZE_WM:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.USER_WATER_MARK.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.USER_WATER_MARK.code) || VipStatusHelper.isStatusThree(BackgroundType.USER_WATER_MARK.code))) {
                    isUsed = hasCustomWatermark(project);
                }
                break;
            case VIP_WATERMARK:
                if (!(VipManager.getInstance().isUnlocked(BackgroundType.WATER_MARK.code) || AppConfigUtil.getAssetChecker().isFree(BackgroundType.WATER_MARK.code) || VipStatusHelper.isStatusThree(BackgroundType.WATER_MARK.code))) {
                    // Here the feature counts as in use when group 50 holds no effects at all. A
                    // non-empty list, default watermark or not, gives false.
                    isUsed = isEffectListEmpty(project);
                }
                break;
        }
        return isUsed;
    }

    /**
     * Same probes as isVipTypeUsed, but whole-feature types are only skipped when isPurchased
     * holds, with no trial or status-three exemption. VIP_ANIM_SUBTITLE, VIP_ALL and VIP_UNKNOWN
     * always give false.
     */
    private static boolean isVipTypeRequired(ProjectHandle project, int index) {
        if (project == null) {
            return false;
        }
        switch (VipType.fromCode(index)) {
            case VIP_FILTER:
                return hasVipFilter(project);
            case VIP_TRANSITION:
                return hasVipTransition(project);
            case VIP_FX:
                return hasVipEffectOfType(project, 6);
            case VIP_STICKER:
                return hasVipEffectOfType(project, 8);
            case VIP_NORMAL_SUBTITLE:
                return hasVipSubtitle(project);
            case VIP_THEME:
                return hasVipTheme(project);
            case VIP_FONT:
                return hasFontEffect(project);
            case VIP_BACKGROUND:
                // Each of these reads as: required only when the right is not purchased and the
                // probe finds the feature. For example, a custom background with no unlock gives
                // true, and the same project after unlock gives false.
                return (isPurchased(BackgroundType.CUSTOMIZED_BACKGROUND.code) || !hasVipBackground(project)) ? false : true;
            case VIP_MAGIC_SOUND:
                return (isPurchased(BackgroundType.MAGIC_SOUND.code) || !hasMagicSound(project)) ? false : true;
            case VIP_RECORD_MAGIC_SOUND:
                return (isPurchased(BackgroundType.MAGIC_SOUND.code) || !hasRecordMagicSound(project)) ? false : true;
            case VIP_MOSAIC:
                return (isPurchased(BackgroundType.MOSAIC.code) || !hasMosaic(project)) ? false : true;
            case VIP_TEXT_ANIM:
                return hasVipTextAnim(project);
            // default sits before the last cases here, but switch order does not change which case
            // is matched.
            case VIP_ANIM_SUBTITLE:
            case VIP_ALL:
            case VIP_UNKNOWN:
            default:
                return false;
            case VIP_MUSIC_EXTRACT:
                return (isPurchased(BackgroundType.AUDIO_EXTRA.code) || !hasExtractedMusic(project)) ? false : true;
            case VIP_KEY_FRAME:
                return (isPurchased(BackgroundType.KEY_FRAME.code) || !hasKeyFrames(project)) ? false : true;
            case VIP_DURATION_LIMIT:
                return (isPurchased(BackgroundType.DURATION_LIMIT.code) || !isOverDurationLimit(project)) ? false : true;
            case VIP_WATERMARK:
                return (isPurchased(BackgroundType.WATER_MARK.code) || !isEffectListEmpty(project)) ? false : true;
            case VIP_CUSTOMIZE_WM:
                return (isPurchased(BackgroundType.USER_WATER_MARK.code) || !hasCustomWatermark(project)) ? false : true;
            case VIP_VIDEO_PARAM:
                return (isPurchased(BackgroundType.VIDEO_PARAM_ADJUST.code) || !hasAdjustedVideoParams(project)) ? false : true;
        }
    }

    /**
     * True when the code is free or already unlocked. Unlike the checks in isVipTypeUsed, trial
     * and status-three states do not count.
     */
    private static boolean isPurchased(String purchasedCode) {
        if (AppConfigUtil.getAssetChecker().isFree(purchasedCode) || VipManager.getInstance().isUnlocked(purchasedCode)) {
            return true;
        }
        return false;
    }

    /**
     * Walks every VipType in declaration order and keeps those isVipTypeRequired reports. The
     * excluded type is left out without probing; a null excluded type skips nothing.
     */
    private static ArrayList<VipType> collectVipTypes(ProjectHandle project, VipType excluded) {
        ArrayList<VipType> list = new ArrayList<>();
        if (project == null) {
            return list;
        }
        for (VipType type : VipType.values()) {
            boolean required;
            // Types are matched by code, not by identity, so another constant with the same code
            // is also excluded.
            if (excluded != null && excluded.code == type.code) {
                required = false;
            } else {
                required = isVipTypeRequired(project, type.code);
            }
            if (required) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Adds the hex ttid of each effect in the given group whose template info exists and whose
     * ttid the checker accepts, keeping the effect list order. Nothing is added when the group
     * list is null.
     */
    private static void addEffectIds(ProjectHandle project, int type, List<String> list) {
        List<EffectDataModel> models = project.getClipHandle().getEffectList(type);
        if (models != null) {
            for (EffectDataModel model : models) {
                XytInfo info = XytManager.getXytInfo(model.getEffectPath());
                if (info != null && AppConfigUtil.getTtidChecker().isAvailable(info.ttidLong)) {
                    list.add(info.ttidHexStr);
                }
            }
        }
    }

    /**
     * Adds decimal IDs for each text effect's in, loop and out animations that are set and that
     * the asset checker accepts. The list is filled in place, so IDs added before an exception
     * stay in it.
     */
    private static void addTextAnimIds(ProjectHandle project, List<String> list) {
        try {
            List<EffectDataModel> models = project.getClipHandle().getEffectList(3);
            if (models == null || models.isEmpty()) {
                return;
            }
            for (EffectDataModel model : models) {
                TextAnimInfo animInfo = model.mTextAnimInfo;
                // A text effect with no animation info ends the whole scan here, so effects after
                // it are not looked at.
                if (animInfo == null) {
                    return;
                }
                // hasAnimIn guards the lookup, so unset animations add nothing even if their ID
                // would pass the checker.
                if (animInfo.hasAnimIn() && AppConfigUtil.getAssetChecker().isAvailable(animInfo.getAnimInId())) {
                    list.add(String.valueOf(animInfo.getAnimInId()));
                }
                if (animInfo.hasAnimLoop() && AppConfigUtil.getAssetChecker().isAvailable(animInfo.getAnimLoopId())) {
                    list.add(String.valueOf(animInfo.getAnimLoopId()));
                }
                if (animInfo.hasAnimOut() && AppConfigUtil.getAssetChecker().isAvailable(animInfo.getAnimOutId())) {
                    list.add(String.valueOf(animInfo.getAnimOutId()));
                }
            }
        } catch (Exception e) {
            // Any exception is passed to the crash reporter and not rethrown; callers just get a
            // shorter list.
            CrashReporter.report(e);
        }
    }

    // True unless the sound tone is one of the preset values
    private static boolean isAdjustedValue(float value) {
        // The checks use exact float equality, so 8.0 counts as a preset but 8.0001 counts as
        // adjusted. For example, a tone of 3.0 passes every check and returns true, while -5.0
        // returns false.
        if (value == 0.0f) {
            return false;
        }
        if (value == 8.0f) {
            return false;
        }
        if (value == -8.0f) {
            return false;
        }
        if (value == 10.0f) {
            return false;
        }
        if (value == 12.0f) {
            return false;
        }
        if (value == -15.0f) {
            return false;
        }
        if (value == -5.0f) {
            return false;
        }
        return true;
    }

    /**
     * A filter counts only when its info exists and its path is not null or empty.
     */
    private static boolean hasFilter(ClipModelV2 clip) {
        return clip.getFilterInfo() != null && !TextUtils.isEmpty(clip.getFilterInfo().filterPath);
    }

    /**
     * Decides whether a text effect's font is a paid asset. The font path is cut down to its bare
     * name, turned into a ttid by the ttid checker, and that ttid is passed to the asset checker.
     * A null model, null view state or blank path gives false.
     */
    private static boolean isVipFont(EffectDataModel effectDataModel) {
        if (effectDataModel == null) {
            return false;
        }
        if (effectDataModel.getScaleRotateViewState() == null) {
            return false;
        }
        try {
            String textFontPath = effectDataModel.getScaleRotateViewState().getTextFontPath();
            int lastIndexOf;
            int lastIndexOf2;
            if (textFontPath == null || TextUtils.isEmpty(textFontPath.trim())) {
                return false;
            }
            lastIndexOf = textFontPath.lastIndexOf("/");
            lastIndexOf2 = textFontPath.lastIndexOf(".");
            // When the path has no '/' or no '.', the full string is passed on unchanged.
            if (lastIndexOf != -1 && lastIndexOf2 != -1) {
                textFontPath = textFontPath.substring(lastIndexOf + 1, lastIndexOf2);
            }
            // Any exception on the way, for example from the checkers or from substring, makes the
            // font count as not paid.
            return AppConfigUtil.getAssetChecker().isAvailable(AppConfigUtil.getTtidChecker().toTtid(textFontPath));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same result as getUsedVipTypeCodes, but as VipType values instead of integer codes.
     */
    public static ArrayList<VipType> getAllVipTypes(ProjectHandle project) {
        return collectVipTypes(project, VipType.VIP_UNKNOWN);
    }

    /**
     * Same test as hasFilter, applied to the clip's fx filter info.
     */
    private static boolean hasFxFilter(ClipModelV2 clip) {
        return clip.getFxFilterInfo() != null && !TextUtils.isEmpty(clip.getFxFilterInfo().filterPath);
    }

    /**
     * Unlike getUsedVipTypeCodes, this uses isVipTypeUsed, so features covered by a trial or
     * status-three state are left out. The codes keep the order of vipTypeCodes; a null project
     * gives an empty list.
     */
    public static ArrayList<Integer> getUsedVipTypeIds(ProjectHandle project) {
        ArrayList<Integer> list = new ArrayList<>();
        if (project == null) {
            return list;
        }
        for (int type : vipTypeCodes) {
            if (isVipTypeUsed(project, type)) {
                list.add(Integer.valueOf(type));
            }
        }
        return list;
    }

    /**
     * True only when the watermark group, number 50, is null or empty. Any non-empty list gives
     * false whatever its paths.
     */
    private static boolean isEffectListEmpty(ProjectHandle project) {
        List<EffectDataModel> models = project.getClipHandle().getEffectList(50);
        if (models == null || models.size() == 0) {
            return true;
        }
        Iterator<EffectDataModel> it = models.iterator();
        while (it.hasNext() && !WatermarkHelper.isDefaultWatermarkPath(it.next().getEffectPath())) {
            // walks the list until a default watermark path is found; a non-empty list is never empty
        }
        return false;
    }

    /**
     * True for the first effect in the given group whose template info exists and whose ttid the
     * checker accepts. Group 6 is used for fx and group 8 for stickers; null projects and lists
     * give false.
     */
    private static boolean hasVipEffectOfType(ProjectHandle project, int type) {
        if (project == null) {
            return false;
        }
        List<EffectDataModel> models = project.getClipHandle().getEffectList(type);
        if (models == null) {
            return false;
        }
        for (EffectDataModel model : models) {
            XytInfo info = XytManager.getXytInfo(model.getEffectPath());
            if (info != null && AppConfigUtil.getTtidChecker().isAvailable(info.ttidLong)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any effect in group 3 passes isVipFont. A null or empty list gives false.
     */
    private static boolean hasFontEffect(ProjectHandle project) {
        List<EffectDataModel> models = project.getClipHandle().getEffectList(3);
        if (models == null || models.isEmpty()) {
            return false;
        }
        for (EffectDataModel model : models) {
            if (isVipFont(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks every timeline clip's transition, then the theme's head clip, then its tail clip, and
     * returns true at the first template whose ttid the checker accepts.
     */
    private static boolean hasVipTransition(ProjectHandle project) {
        if (project == null) {
            return false;
        }
        List<ClipModelV2> timeline = project.getTimeline().getClipList();
        if (timeline == null) {
            return false;
        }
        for (ClipModelV2 clip : timeline) {
            if (clip != null && clip.getCrossInfo() != null && clip.getCrossInfo().crossPath != null) {
                XytInfo info = XytManager.getXytInfo(clip.getCrossInfo().crossPath);
                if (info != null && AppConfigUtil.getTtidChecker().isAvailable(info.ttidLong)) {
                    return true;
                }
            }
        }
        // Head and tail clips come from the theme, not the timeline, so a project with plain clips
        // can still count through its theme's transitions.
        ClipModelV2 clip2 = project.getEffectHandle().getThemeData().getHeadClip();
        if (clip2 != null && clip2.getCrossInfo() != null && clip2.getCrossInfo().crossPath != null) {
            XytInfo headInfo = XytManager.getXytInfo(clip2.getCrossInfo().crossPath);
            if (headInfo != null && AppConfigUtil.getTtidChecker().isAvailable(headInfo.ttidLong)) {
                return true;
            }
        }
        ClipModelV2 tailClip = project.getEffectHandle().getThemeData().getTailClip();
        if (tailClip != null && tailClip.getCrossInfo() != null && tailClip.getCrossInfo().crossPath != null) {
            XytInfo tailInfo = XytManager.getXytInfo(tailClip.getCrossInfo().crossPath);
            if (tailInfo != null && AppConfigUtil.getTtidChecker().isAvailable(tailInfo.ttidLong)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when group 50 holds any effect whose path is not the default watermark. An empty list
     * gives false, the opposite of isEffectListEmpty.
     */
    private static boolean hasCustomWatermark(ProjectHandle project) {
        List<EffectDataModel> models = project.getClipHandle().getEffectList(50);
        if (models == null || models.size() == 0) {
            return false;
        }
        for (EffectDataModel model : models) {
            if (!WatermarkHelper.isDefaultWatermarkPath(model.getEffectPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every effect group, in the SparseArray's index order, for a model with at least one
     * key frame range. Null groups are skipped.
     */
    private static boolean hasKeyFrames(ProjectHandle project) {
        SparseArray<List<EffectDataModel>> effectGroups = project.getClipHandle().getAllEffectLists();
        if (effectGroups == null) {
            return false;
        }
        // valueAt walks stored entries by position, so group numbers that are missing cost
        // nothing.
        for (int i = 0; i < effectGroups.size(); i++) {
            List<EffectDataModel> dataModels = effectGroups.valueAt(i);
            if (dataModels != null) {
                for (EffectDataModel dataModel : dataModels) {
                    if (dataModel.getKeyFrameRanges() != null && dataModel.getKeyFrameRanges().size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The limit is inclusive: a duration of exactly 300000 counts as over it.
     */
    private static boolean isOverDurationLimit(ProjectHandle project) {
        if (project.getEffectHandle().getDuration() >= 300000) {
            return true;
        }
        return false;
    }

    /**
     * True when any effect in group 1 is an existing video file placed no later than the end of
     * the project. All models are walked, and the flag is OR-ed across them.
     */
    private static boolean hasExtractedMusic(ProjectHandle project) {
        boolean isInRange;
        List<EffectDataModel> models = project.getClipHandle().getEffectList(1);
        if (models == null) {
            return false;
        }
        boolean hasUsed = false;
        for (EffectDataModel dataModel : models) {
            String effectPath = dataModel.getEffectPath();
            boolean isVideo = FileUtil.isFileExisted(effectPath) && MediaFileUtil.IsVideoFileType(MediaFileUtil.GetFileMediaType(effectPath));
            // A model with no destination range makes the whole method return false, even if an
            // earlier model already matched.
            if (dataModel.getDestRange() == null) {
                return false;
            }
            // The bound is strict: a position equal to the project duration still counts as in
            // range, while anything past it does not.
            if (isVideo && dataModel.getDestRange().getmPosition() > project.getEffectHandle().getDuration()) {
                isInRange = false;
            } else {
                isInRange = isVideo;
            }
            hasUsed |= isInRange;
        }
        return hasUsed;
    }

    /**
     * Any effect in group 40 counts; no template or path check is made.
     */
    private static boolean hasMosaic(ProjectHandle project) {
        List<EffectDataModel> models = project.getClipHandle().getEffectList(40);
        return models != null && models.size() > 0;
    }

    /**
     * True when a timeline clip's sound tone is not one of the presets that isAdjustedValue lets
     * through.
     */
    private static boolean hasMagicSound(ProjectHandle projectHandle) {
        for (ClipModelV2 clip : projectHandle.getTimeline().getClipList()) {
            if (isAdjustedValue(clip.getSoundTone())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks group 11 effects for audio with a non-preset tone that starts no later than the end
     * of the project.
     */
    private static boolean hasRecordMagicSound(ProjectHandle project) {
        for (EffectDataModel model : project.getClipHandle().getEffectList(11)) {
            // The position test uses <=, so audio starting exactly at the project's end still
            // counts.
            if (model != null && model.getDestRange() != null && model.mAudioInfo != null && isAdjustedValue(model.mAudioInfo.soundTone) && model.getDestRange().getmPosition() <= project.getEffectHandle().getDuration()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to TemplateLockIcons with the theme ID; any exception while reading the theme is
     * printed and treated as no paid theme.
     */
    private static boolean hasVipTheme(ProjectHandle projectHandle) {
        try {
            return TemplateLockIcons.needsUnlock(projectHandle.getEffectHandle().getThemeData().getThemeId());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
