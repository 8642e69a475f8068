/*
 * Decides which paid (VIP) feature types a storyboard or project uses and gathers the template
 * codes behind them. getUsedVipTypes runs isVipFeatureUsed for every code in vipTypeCodes, and
 * collectVipCodes concatenates collectCodesForType for each requested type; the has* helpers
 * answer the per-type yes/no questions, usually by stopping at the first matching clip or effect.
 * collectProjectPaths does the code gathering from a ProjectHandle instead, listing hex template
 * ids that pass the unlock instance's isUnlocked check. The only shared state is the two static
 * fields set at class load.
 */
package unnamed;

import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.engine.util.TtidUtils;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.helper.ClipHelper;
import com.selvanex.mobile.engine.helper.StoryboardEditor;
import com.selvanex.mobile.engine.helper.effect.EffectHelper;
import com.selvanex.mobile.engine.helper.effect.StoryboardTweaks;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.util.FileUtil;
import com.selvanex.mobile.engine.util.MediaFileUtils;
import com.selvanex.mobile.engine.xyt.TemplateIdUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VipFeatureChecker {
    /**
     * getUsedVipTypes reports types in this order; a type missing here, such as VIP_WATERMARK, is
     * never tested by it even though isVipFeatureUsed has a case for it.
     */
    private static int[] vipTypeCodes = new int[]{VipType.VIP_UNKNOWN.code, VipType.VIP_ALL.code, VipType.VIP_THEME.code, VipType.VIP_FILTER.code, VipType.VIP_STICKER.code, VipType.VIP_MAGIC_SOUND.code, VipType.VIP_BACKGROUND.code, VipType.VIP_ANIM_SUBTITLE.code, VipType.VIP_NORMAL_SUBTITLE.code, VipType.VIP_MOSAIC.code, VipType.VIP_MUSIC_EXTRACT.code, VipType.VIP_DURATION_LIMIT.code, VipType.VIP_KEY_FRAME.code, VipType.VIP_VIDEO_PARAM.code, VipType.VIP_CUSTOMIZE_WM.code, VipType.VIP_FX.code, VipType.VIP_TRANSITION.code, VipType.VIP_FONT.code, VipType.VIP_TEXT_ANIM.code};
    /**
     * Built once at class load from the app config's screenshotTip plus a fixed subfolder;
     * VIP_CUSTOMIZE_WM matches effect paths against this prefix.
     */
    private static final String watermarkDir = (AppConfig4.getInstance().screenshotTip + "Templates/Watermark/");

    /**
     * Returns the VIP codes of one feature type, or null for a null storyboard; a type without a
     * case gives an empty list. Sticker and FX cases only set a group number and fall through to
     * addStoryboardEffectCodes after the switch, while the other cases fill and return the list
     * themselves.
     */
    private static List<String> collectCodesForType(QStoryboard qStoryboard, int vipType) {
        if (qStoryboard == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        int groupType;
        switch (VipType.fromCode(vipType)) {
            case VIP_THEME: {
                // Theme id is read from storyboard property 16391, mapped to a template id and
                // then to hex; the lowercased hex decides VIP status, but the hex as returned is
                // what gets listed.
                String property = (String) qStoryboard.getProperty(16391);
                String themeId = TemplateIdUtils.toTemplateHexId(TemplateInfoManager.getInstance().getTemplateID(property));
                if (TemplatePurchaseHelper.isVipTemplate(themeId.toLowerCase())) {
                    list.add(themeId);
                }
                return list;
            }
            case VIP_STICKER:
                groupType = 8;
                break;
            case VIP_FILTER: {
                int clipCount = qStoryboard.getClipCount();
                for (int i = 0; i < clipCount; i++) {
                    FilterInfo filterInfo = ClipHelper.getClipFilterInfo(qStoryboard, i);
                    // A clip without filter info passes an empty path, which toVipCode turns into
                    // null, so the clip is skipped.
                    String code = toVipCode(filterInfo == null ? "" : filterInfo.filterPath);
                    if (!TextUtils.isEmpty(code) && AppConfigUtil.getInstance().isVipCode(code)) {
                        list.add(code);
                    }
                }
                return list;
            }
            case VIP_ANIM_SUBTITLE:
            case VIP_NORMAL_SUBTITLE:
                // Both subtitle types collect from group 3 without splitting animated from plain,
                // unlike hasVipSubtitle.
                addStoryboardEffectCodes(qStoryboard, 3, list);
                return list;
            case VIP_FX:
                groupType = 6;
                break;
            case VIP_TRANSITION: {
                int crossCount = ClipHelper.getCrossCount(qStoryboard);
                for (int i = 0; i < crossCount; i++) {
                    CrossInfo crossInfo = ClipHelper.getCrossInfo(qStoryboard, i);
                    if (crossInfo != null) {
                        String crossPath = crossInfo.crossPath;
                        long templateID = TemplateInfoManager.getInstance().getTemplateID(crossPath);
                        // VIP status is tested on the decimal form of the id while the hex form is
                        // stored, e.g. id 255 is checked as "255" and listed as "ff".
                        if (AppConfigUtil.getInstance().isVipCode(String.valueOf(templateID))) {
                            list.add(Long.toHexString(templateID));
                        }
                    }
                }
                return list;
            }
            case VIP_FONT: {
                ArrayList<EffectDataModel> models = StoryboardEditor.getEffectDataList(qStoryboard, 3);
                if (!models.isEmpty()) {
                    for (EffectDataModel model : models) {
                        if (model.getScaleRotateViewState() != null) {
                            String textFontPath = model.getScaleRotateViewState().getTextFontPath();
                            if (textFontPath != null) {
                                // keep only the file name without its extension
                                int lastIndexOf = textFontPath.lastIndexOf("/");
                                int lastIndexOf2 = textFontPath.lastIndexOf(".");
                                // Both separators must be present, e.g. "/x/y/Abc.ttf" reduces to
                                // "Abc"; a path lacking a slash or a dot is tested whole.
                                if (lastIndexOf != -1 && lastIndexOf2 != -1) {
                                    textFontPath = textFontPath.substring(lastIndexOf + 1, lastIndexOf2);
                                }
                                if (AppConfigUtil.getInstance().isVipCode(textFontPath)) {
                                    list.add(textFontPath);
                                }
                            }
                        }
                    }
                }
                return list;
            }
            default:
                return list;
        }
        // Reached only from the sticker (group 8) and FX (group 6) cases.
        addStoryboardEffectCodes(qStoryboard, groupType, list);
        return list;
    }

    /**
     * Answers whether one feature type is present, either inline or through a has* helper; any
     * type without a case returns false. Not every branch guards against a null storyboard, so
     * null handling differs by type.
     */
    private static boolean isVipFeatureUsed(QStoryboard qStoryboard, int vipType) {
        switch (VipType.fromCode(vipType)) {
            case VIP_MAGIC_SOUND:
                return hasMagicSound(qStoryboard);
            case VIP_MUSIC_EXTRACT: {
                if (qStoryboard == null) {
                    return false;
                }
                String musicPath = EffectHelper.getBackgroundMusicPath(qStoryboard);
                // True only when the background music file exists and its media type is a video
                // type.
                return FileUtil.isFileExisted(musicPath) && MediaFileUtils.IsVideoFileType(MediaFileUtils.GetFileMediaType(musicPath));
            }
            case VIP_STICKER:
                return hasVipSticker(qStoryboard);
            case VIP_BACKGROUND:
                return hasCustomBackground(qStoryboard);
            case VIP_MOSAIC:
                if (qStoryboard == null) {
                    return false;
                }
                // Any effect in group 40 counts as mosaic use.
                return EffectHelper.getEffectCount(qStoryboard, 40) > 0;
            case VIP_FILTER:
                return hasVipFilter(qStoryboard);
            case VIP_FX:
                return hasVipFx(qStoryboard);
            case VIP_TRANSITION:
                return hasVipTransition(qStoryboard);
            case VIP_ANIM_SUBTITLE:
                return hasVipSubtitle(qStoryboard, true);
            case VIP_NORMAL_SUBTITLE:
                return hasVipSubtitle(qStoryboard, false);
            case VIP_DURATION_LIMIT:
                if (qStoryboard == null) {
                    return false;
                }
                // Threshold is inclusive: a duration of exactly 300000 counts.
                return qStoryboard.getDuration() >= 300000;
            case VIP_VIDEO_PARAM:
                return hasVideoParamChange(qStoryboard);
            case VIP_WATERMARK:
                // True when the watermark item is not purchased and the storyboard holds no
                // group-50 effect.
                return !VipManager.getInstance().isPurchased(BackgroundType.WATER_MARK.code) && EffectHelper.getEffectCount(qStoryboard, 50) == 0;
            case VIP_FONT:
                return hasVipFont(qStoryboard);
            case VIP_KEY_FRAME:
                // Tests groups 3, 8, 20 and 40 in that order; || stops at the first group with a
                // key-framed effect.
                return qStoryboard != null && (hasKeyFrame(qStoryboard, 3) || hasKeyFrame(qStoryboard, 8) || hasKeyFrame(qStoryboard, 20) || hasKeyFrame(qStoryboard, 40));
            case VIP_TEXT_ANIM: {
                if (qStoryboard != null) {
                    ArrayList<EffectDataModel> models = StoryboardEditor.getEffectDataList(qStoryboard, 3);
                    if (models != null) {
                        for (EffectDataModel effectDataModel : models) {
                            boolean inUnlocked = AppConfigUtil.getUnlockInstance().isUnlocked(effectDataModel.mTextAnimInfo.getAnimInId());
                            boolean outUnlocked = AppConfigUtil.getUnlockInstance().isUnlocked(effectDataModel.mTextAnimInfo.getAnimOutId());
                            // The non-short-circuit & makes all three unlock lookups run for each
                            // model; the method returns true on the first model whose in, out and
                            // loop animation ids are all unlocked.
                            if (AppConfigUtil.getUnlockInstance().isUnlocked(effectDataModel.mTextAnimInfo.getAnimLoopId()) & (inUnlocked & outUnlocked)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            case VIP_CUSTOMIZE_WM: {
                // Owning the custom-watermark purchase makes this false whatever the storyboard
                // holds.
                if (VipManager.getInstance().isPurchased(BackgroundType.USER_WATER_MARK.code)) {
                    return false;
                }
                List models = StoryboardEditor.getEffectDataList(qStoryboard, 50);
                if (models.size() == 0) {
                    return false;
                }
                // Only the first group-50 effect is examined.
                String effectPath = ((EffectDataModel) models.get(0)).getEffectPath();
                // True for a non-empty path that contains none of the four built-in watermark
                // names under watermarkDir.
                return !(effectPath.contains(watermarkDir + "vmsvideo") || effectPath.contains(watermarkDir + "vms_with_logo") || effectPath.contains(watermarkDir + "vms_without_logo") || effectPath.contains(watermarkDir + "vms_only_logo") || TextUtils.isEmpty(effectPath));
            }
            case VIP_THEME: {
                if (qStoryboard == null) {
                    return false;
                }
                // Same theme lookup as the VIP_THEME branch of collectCodesForType, with a null
                // guard before it.
                String themeId = TemplateIdUtils.toTemplateHexId(TemplateInfoManager.getInstance().getTemplateID((String) qStoryboard.getProperty(16391)));
                return TemplatePurchaseHelper.isVipTemplate(themeId.toLowerCase());
            }
            default:
                return false;
        }
    }

    // an effect counts as key-framed when any of its key frame flags is set
    private static boolean hasKeyFrame(QStoryboard qStoryboard, int groupType) {
        // Each effect's four property checks stop at the first Boolean true; a null or non-Boolean
        // value counts as unset, and a null effect is skipped.
        int count = EffectHelper.getEffectCount(qStoryboard, groupType);
        for (int i2 = 0; i2 < count; i2++) {
            QEffect effect = EffectHelper.getEffect(qStoryboard, groupType, i2);
            boolean hasKeyFrame = false;
            if (effect != null) {
                Object property = effect.getProperty(4199);
                if (property instanceof Boolean && (Boolean) property) {
                    hasKeyFrame = true;
                } else {
                    property = effect.getProperty(4203);
                    if (property instanceof Boolean && (Boolean) property) {
                        hasKeyFrame = true;
                    } else {
                        property = effect.getProperty(4205);
                        if (property instanceof Boolean && (Boolean) property) {
                            hasKeyFrame = true;
                        } else {
                            property = effect.getProperty(4207);
                            hasKeyFrame = property instanceof Boolean && (Boolean) property;
                        }
                    }
                }
            }
            if (hasKeyFrame) {
                return true;
            }
        }
        return false;
    }

    /**
     * Project-model counterpart of collectCodesForType: lists ttidHexStr values of items whose
     * XytInfo passes isUnlocked, or returns null for a null handle. Types with no case, such as
     * VIP_MAGIC_SOUND, leave the list empty.
     */
    public static List<String> collectProjectPaths(ProjectHandle projectHandle, int vipType) {
        if (projectHandle == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        switch (VipType.fromCode(vipType)) {
            case VIP_ANIM_SUBTITLE:
            case VIP_NORMAL_SUBTITLE:
                addProjectEffectPaths(projectHandle, 3, list);
                break;
            case VIP_FILTER:
                List<ClipModelV2> clipList = projectHandle.getTimeline().getClipList();
                if (clipList != null) {
                    for (ClipModelV2 clipModelV2 : clipList) {
                        XytInfo xytInfo;
                        boolean hasFxFilter = true;
                        // A clip whose main filter path has no XytInfo is skipped by continue, so
                        // its FX filter is not checked; a clip with no main filter still reaches
                        // the FX filter check.
                        if (!(clipModelV2.getFilterInfo() == null || TextUtils.isEmpty(clipModelV2.getFilterInfo().filterPath))) {
                            xytInfo = XytManager.getXytInfo(clipModelV2.getFilterInfo().filterPath);
                            if (xytInfo == null) {
                                continue;
                            } else {
                                if (AppConfigUtil.getUnlockInstance().isUnlocked(xytInfo.ttidLong)) {
                                    list.add(xytInfo.ttidHexStr);
                                }
                            }
                        }
                        if (clipModelV2.getFxFilterInfo() == null || TextUtils.isEmpty(clipModelV2.getFxFilterInfo().filterPath)) {
                            hasFxFilter = false;
                        }
                        if (hasFxFilter) {
                            xytInfo = XytManager.getXytInfo(clipModelV2.getFxFilterInfo().filterPath);
                            if (!(xytInfo == null || !AppConfigUtil.getUnlockInstance().isUnlocked(xytInfo.ttidLong))) {
                                list.add(xytInfo.ttidHexStr);
                            }
                        }
                    }
                    break;
                }
                break;
            case VIP_FONT:
                // Fonts are found through group-3 effects; isVipFont decides, but the listed id
                // comes from the effect path rather than the font path.
                List<EffectDataModel> effectList = projectHandle.getClipHandle().getEffectList(3);
                if (effectList != null && !effectList.isEmpty()) {
                    for (EffectDataModel effectDataModel : effectList) {
                        if (isVipFont(effectDataModel)) {
                            XytInfo fontInfo = XytManager.getXytInfo(effectDataModel.getEffectPath());
                            if (fontInfo != null) {
                                list.add(fontInfo.ttidHexStr);
                            }
                        }
                    }
                }
                break;
            case VIP_FX:
                addProjectEffectPaths(projectHandle, 6, list);
                break;
            case VIP_STICKER:
                addProjectEffectPaths(projectHandle, 8, list);
                break;
            case VIP_THEME:
                // Here the hex id string goes to isUnlocked, whereas the other cases pass
                // ttidLong.
                String themeId = TemplateIdUtils.toTemplateHexId(projectHandle.getEffectHandle().getThemeApi().getThemeId());
                if (AppConfigUtil.getUnlockInstance().isUnlocked(themeId)) {
                    list.add(themeId);
                    break;
                }
                break;
            case VIP_TRANSITION:
                // Transitions come from every timeline clip and then from the theme's cover and
                // back-cover clips; nothing removes duplicates, so a transition used twice is
                // listed twice.
                List<ClipModelV2> transitionClips = projectHandle.getTimeline().getClipList();
                if (transitionClips != null) {
                    for (ClipModelV2 clipModelV22 : transitionClips) {
                        if (!(clipModelV22 == null || clipModelV22.getCrossInfo() == null || clipModelV22.getCrossInfo().crossPath == null)) {
                            XytInfo crossInfo = XytManager.getXytInfo(clipModelV22.getCrossInfo().crossPath);
                            if (crossInfo != null && AppConfigUtil.getUnlockInstance().isUnlocked(crossInfo.ttidLong)) {
                                list.add(crossInfo.ttidHexStr);
                            }
                        }
                    }
                }
                ClipModelV2 themeClip = projectHandle.getEffectHandle().getThemeApi().getCoverClip();
                if (!(themeClip == null || themeClip.getCrossInfo() == null || themeClip.getCrossInfo().crossPath == null)) {
                    XytInfo coverCrossInfo = XytManager.getXytInfo(themeClip.getCrossInfo().crossPath);
                    if (coverCrossInfo != null && AppConfigUtil.getUnlockInstance().isUnlocked(coverCrossInfo.ttidLong)) {
                        list.add(coverCrossInfo.ttidHexStr);
                    }
                }
                themeClip = projectHandle.getEffectHandle().getThemeApi().getBackCoverClip();
                if (!(themeClip == null || themeClip.getCrossInfo() == null || themeClip.getCrossInfo().crossPath == null)) {
                    XytInfo backCoverCrossInfo = XytManager.getXytInfo(themeClip.getCrossInfo().crossPath);
                    if (backCoverCrossInfo != null && AppConfigUtil.getUnlockInstance().isUnlocked(backCoverCrossInfo.ttidLong)) {
                        list.add(backCoverCrossInfo.ttidHexStr);
                        // This break only leaves the switch early, with the same effect as the one
                        // below.
                        break;
                    }
                }
                break;
        }
        return list;
    }

    private static boolean hasVideoParamChange(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return false;
        }
        int clipCount = qStoryboard.getClipCount();
        for (int i = 0; i < clipCount; i++) {
            // Arrays that are null or not exactly 10 entries long are ignored for that clip; the
            // first clip with an off-default value ends the scan.
            EffectPropData[] datas = StoryboardTweaks.getPropData(qStoryboard.getClip(i), 105, ClipUtils.DEFAULT_TEMPLATE_ID.longValue());
            // any value off its default (50, last one 0) means the video params were changed
            if (datas != null && datas.length == 10 && (datas[0].mValue != 50 || datas[1].mValue != 50
                    || datas[2].mValue != 50 || datas[3].mValue != 50 || datas[4].mValue != 50 || datas[5].mValue != 50
                    || datas[6].mValue != 50 || datas[7].mValue != 50 || datas[8].mValue != 50 || datas[9].mValue != 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as the VIP_TRANSITION branch of collectCodesForType, returning true at the first
     * VIP transition instead of collecting.
     */
    private static boolean hasVipTransition(QStoryboard qStoryboard) {
        int crossCount = ClipHelper.getCrossCount(qStoryboard);
        for (int i = 0; i < crossCount; i++) {
            CrossInfo crossInfo = ClipHelper.getCrossInfo(qStoryboard, i);
            if (crossInfo != null) {
                String str = crossInfo.crossPath;
                long templateID = TemplateInfoManager.getInstance().getTemplateID(str);
                if (AppConfigUtil.getInstance().isVipCode(String.valueOf(templateID))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests each group-6 effect's template id as a decimal string with isVipCode and returns on
     * the first match.
     */
    private static boolean hasVipFx(QStoryboard qStoryboard) {
        for (EffectDataModel effectDataModel : StoryboardEditor.getEffectDataList(qStoryboard, 6)) {
            AppConfigUtil appConfigUtil = AppConfigUtil.getInstance();
            String effectPath = effectDataModel.getEffectPath();
            if (appConfigUtil.isVipCode(String.valueOf(TemplateInfoManager.getInstance().getTemplateID(effectPath)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty path gives null; otherwise the template id converted by TtidUtils.
     */
    private static String toVipCode(String str) {
        return TextUtils.isEmpty(str) ? null : TtidUtils.toTemplateCode(TemplateInfoManager.getInstance().getTemplateID(str));
    }

    /**
     * Each code is tested once, so the result has no duplicates and keeps vipTypeCodes order.
     */
    public static List<Integer> getUsedVipTypes(QStoryboard qStoryboard) {
        List<Integer> list = new ArrayList<>();
        for (int code : vipTypeCodes) {
            if (isVipFeatureUsed(qStoryboard, code)) {
                list.add(Integer.valueOf(code));
            }
        }
        return list;
    }

    /**
     * Appends each requested type's codes in the given order with no de-duplication; a null type
     * list gives an empty list.
     */
    public static List<String> collectVipCodes(QStoryboard qStoryboard, List<Integer> vipTypes) {
        List<String> list = new ArrayList<>();
        if (vipTypes != null) {
            for (Integer vipType : vipTypes) {
                list.addAll(collectCodesForType(qStoryboard, vipType.intValue()));
            }
        }
        return list;
    }

    /**
     * Appends to the caller's list; effects whose path is empty (null code) or whose code is not
     * VIP are skipped.
     */
    private static void addStoryboardEffectCodes(QStoryboard qStoryboard, int groupType, List<String> list) {
        int count = EffectHelper.getEffectCount(qStoryboard, groupType);
        for (int i2 = 0; i2 < count; i2++) {
            String code = toVipCode(EffectHelper.getEffectPath(EffectHelper.getEffect(qStoryboard, groupType, i2)));
            if (!TextUtils.isEmpty(code) && AppConfigUtil.getInstance().isVipCode(code)) {
                list.add(code);
            }
        }
    }

    /**
     * Appends ttidHexStr for each effect in the group that has an XytInfo passing isUnlocked; a
     * null effect list adds nothing.
     */
    private static void addProjectEffectPaths(ProjectHandle projectHandle, int groupType, List<String> list) {
        List effectList = projectHandle.getClipHandle().getEffectList(groupType);
        if (effectList != null) {
            Iterator it = effectList.iterator();
            while (it.hasNext()) {
                XytInfo xytInfo = XytManager.getXytInfo(((EffectDataModel) it.next()).getEffectPath());
                if (xytInfo != null && AppConfigUtil.getUnlockInstance().isUnlocked(xytInfo.ttidLong)) {
                    list.add(xytInfo.ttidHexStr);
                }
            }
        }
    }

    /**
     * Only subtitles whose animated flag, as TemplateIdUtils reports it, matches the argument are
     * tested, so true checks animated subtitles and false checks plain ones.
     */
    private static boolean hasVipSubtitle(QStoryboard qStoryboard, boolean animated) {
        if (qStoryboard == null) {
            return false;
        }
        int count = EffectHelper.getEffectCount(qStoryboard, 3);
        for (int i = 0; i < count; i++) {
            String effectPath = EffectHelper.getEffectPath(EffectHelper.getEffect(qStoryboard, 3, i));
            if (TemplateIdUtils.isAnimatedSubtitle(TemplateInfoManager.getInstance().getTemplateID(effectPath)) == animated) {
                String code = toVipCode(effectPath);
                if (!TextUtils.isEmpty(code) && AppConfigUtil.getInstance().isVipCode(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reduces the font path to its bare file name as hasVipFont does, converts it to a template id
     * through the unlock instance and asks the main instance's isUnlocked; a null model, null view
     * state or blank path gives false.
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
            if (textFontPath == null || TextUtils.isEmpty(textFontPath.trim())) {
                return false;
            }
            int lastIndexOf = textFontPath.lastIndexOf("/");
            int lastIndexOf2 = textFontPath.lastIndexOf(".");
            if (!(lastIndexOf == -1 || lastIndexOf2 == -1)) {
                textFontPath = textFontPath.substring(lastIndexOf + 1, lastIndexOf2);
            }
            return AppConfigUtil.getInstance().isUnlocked(AppConfigUtil.getUnlockInstance().toTemplateId(textFontPath));
        } catch (Exception e) {
        }
        // Also reached when the try throws, e.g. "/a.b/font" has last slash 4 and last dot 2, so
        // substring(5, 2) fails and the font counts as false.
        return false;
    }

    /**
     * Same per-effect test as addStoryboardEffectCodes for group 8, returning on the first VIP
     * code.
     */
    private static boolean hasVipSticker(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return false;
        }
        int count = EffectHelper.getEffectCount(qStoryboard, 8);
        for (int i = 0; i < count; i++) {
            String code = toVipCode(EffectHelper.getEffectPath(EffectHelper.getEffect(qStoryboard, 8, i)));
            if (!TextUtils.isEmpty(code) && AppConfigUtil.getInstance().isVipCode(code)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasMagicSound(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return false;
        }
        int clipCount = qStoryboard.getClipCount();
        for (int i = 0; i < clipCount; i++) {
            // A clip counts once its voice tone does not equal AnimConstants.defaultScale; the
            // first such clip ends the scan.
            float voiceTone = ClipHelper.getClipVoiceTone(qStoryboard, i);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(AnimConstants.defaultScale, Float.valueOf(voiceTone))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasCustomBackground(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return false;
        }
        int clipCount = qStoryboard.getClipCount();
        for (int i = 0; i < clipCount; i++) {
            // A clip counts when the background file path from its clip effect (group -10, index
            // 0) names an existing file.
            if (FileUtil.isFileExisted(EffectHelper.getBackgroundFilePath(EffectHelper.getClipEffect(qStoryboard.getClip(i), -10, 0)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isVipFont, it tests the reduced file name directly with isVipCode and has no try, so
     * a failing substring propagates to the caller.
     */
    private static boolean hasVipFont(QStoryboard qStoryboard) {
        ArrayList<EffectDataModel> models = StoryboardEditor.getEffectDataList(qStoryboard, 3);
        if (models.isEmpty()) {
            return false;
        }
        for (EffectDataModel effectDataModel : models) {
            if (effectDataModel.getScaleRotateViewState() != null) {
                String textFontPath = effectDataModel.getScaleRotateViewState().getTextFontPath();
                if (textFontPath != null) {
                    // keep only the file name without its extension
                    int lastIndexOf = textFontPath.lastIndexOf("/");
                    int lastIndexOf2 = textFontPath.lastIndexOf(".");
                    if (lastIndexOf != -1 && lastIndexOf2 != -1) {
                        textFontPath = textFontPath.substring(lastIndexOf + 1, lastIndexOf2);
                    }
                    if (AppConfigUtil.getInstance().isVipCode(textFontPath)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Per-clip filter test identical to the VIP_FILTER branch of collectCodesForType, stopping at
     * the first hit.
     */
    private static boolean hasVipFilter(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return false;
        }
        int clipCount = qStoryboard.getClipCount();
        for (int i = 0; i < clipCount; i++) {
            FilterInfo filterInfo = ClipHelper.getClipFilterInfo(qStoryboard, i);
            String code = toVipCode(filterInfo == null ? "" : filterInfo.filterPath);
            if (!TextUtils.isEmpty(code) && AppConfigUtil.getInstance().isVipCode(code)) {
                return true;
            }
        }
        return false;
    }
}
