/*
 * Static helpers that read and change the audio effects of an editing session. Background music
 * sits on layer 1, sound effects on layer 4 and recordings on layer 11, and getLayerTypeId maps an
 * item type to one of these. Most edits clone the current EffectDataModel, change the copy and
 * pass an operation object to session.setEventListener. That object carries the effect's index,
 * the new model and, when undo is wanted, the old model or value. adjustAudioRange clamps an edge
 * drag, redraws through the timeline music API and commits only when the gesture ends.
 * replaceMusicEffect uses findNearestGapRange so a new track stays inside the free gap around the
 * old one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.selvanex.teldedex.editorx.board.audio.model.RangeParams;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.handle.ClipHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DragLocation.RangeAlignment;

/**
 * 片段配乐时间轴公用工具类
 */

public final class AudioRangeUtils {

    /**
     * Adds a new background-music effect on group 1, starting at the player's current time. Its
     * timeline length is the shorter of the scanned file duration and bean.getSrcLen(). Its source
     * window starts at bean.startTimeStamp and runs for the shorter of sourceLength and
     * getSrcLen(). The raw range spans 0 to the longer of the scanned duration and sourceLength.
     * Example: srcLen 30000, scanned 25000, sourceLength 28000 gives a dest length of 25000, a
     * source length of 28000 and a raw length of 28000.
     */
    public static void insertMusicEffect(ProjectHandle session,
                                         MusicDataItem bean,
                                         boolean supportUndoOperation) {
        if (session == null || bean == null) {
            return;
        }
        int length = bean.getSrcLen();
        session.getClipHandle().getEffectList(
                1);
        //时间使用扫描过后的时间
        int bgmDuration = MediaDurationUtils.getDuration(bean.filePath);
        EffectDataModel bgmModel = new EffectDataModel();
        bgmModel.groupId = 1;
        bgmModel.setDestRange(new VeRange(session.getResourceHandle().getPlayerApi().getCurrentTime(),
                Math.min(bgmDuration, length)));
        bgmModel.setSrcRange(new VeRange(bean.startTimeStamp, Math.min(bean.sourceLength, length)));
        bgmModel.setRawDestRange(
                new VeRange(0, Math.max(bgmDuration, bean.sourceLength)));

        bgmModel.setEffectPath(bean.filePath);
        bgmModel.audioVolume = 100;
        bgmModel.mAudioInfo = new EffectAudioInfo();
        bgmModel.mAudioInfo.musicTitle = bean.title;
        // New music loops by default and has both fades off; adjustAudioRange reads this loop flag
        // when deciding whether to warn about length.
        bgmModel.mAudioInfo.isRepeat = true;
        bgmModel.mAudioInfo.isFadeIn = false;
        bgmModel.mAudioInfo.isFadeOut = false;
        List<EffectDataModel> list = session.getClipHandle().getEffectList(
                1);
        // The new effect is appended to the end of layer 1, so its index is the current count (3
        // existing effects give index 3), or 0 when the layer has no list.
        int layerIndex = list != null ? list.size() : 0;
        EffectAddAction action = new EffectAddAction(layerIndex, bgmModel);
        action.keepOnUndo = supportUndoOperation;
        session.setEventListener(action);
    }

    /**
     * Only layers 1 and 4 are checked here; layer 11 recordings are not passed to
     * removeInvalidEffects.
     */
    public static void cleanInvalidEffects(ProjectHandle session) {
        if (session == null) {
            return;
        }
        List<EffectDataModel> audioList = session.getClipHandle().getEffectList(
                1);
        removeInvalidEffects(session, audioList);

        List<EffectDataModel> recordList = session.getClipHandle().getEffectList(
                4);
        removeInvalidEffects(session, recordList);
    }

    /**
     * Each entry whose effect path is empty, or whose file no longer exists, is removed through a
     * non-undoable DeleteEffectOperation. The loop stops at the first null entry, so entries after
     * it are not examined. The count is read once, before any deletion is dispatched.
     */
    private static void removeInvalidEffects(ProjectHandle session,
                                             List<EffectDataModel> effectList) {
        if (session == null || effectList == null) {
            return;
        }
        int count = effectList.size();
        for (int index = 0; index < count; index++) {
            EffectDataModel model = effectList.get(index);
            if (model == null) {
                return;
            }
            if (TextUtils.isEmpty(model.getEffectPath()) || !FilePathUtils.isFileExisted(
                    model.getEffectPath())) {
                // The loop index is used as the effect's position within its layer list.
                DeleteEffectOperation operation = new DeleteEffectOperation(index,
                        model);
                operation.undoable = false;
                session.setEventListener(operation);
            }
        }
    }

    /**
     * Runs on each step of an edge drag and works on the fields of param in place. location says
     * which edge moves (Left, Right or Center), action gives the gesture state, and newLength and
     * newOutStart are the proposed length and start. These two may be clamped here before the
     * redraw. All param objects must be non-null and storyBoardDuration must not be negative, or
     * nothing happens.
     */
    public static void adjustAudioRange(Context context,
                                        RangeParams param) {

        if (context == null
                || param == null
                || param.qEWorkSpace == null
                || param.iTimelineApi == null
                || param.action == null
                || param.location == null
                || param.musicBean == null
                || param.storyBoardDuration < 0) {
            return;
        }

        // Unknown item types map to -1 and end the call before any model lookup.
        int layerId = getLayerTypeId(param.musicBean);
        if (layerId < 0) { //数据错误保护
            return;
        }

        EffectDataModel currentAudio = param.qEWorkSpace.getClipHandle().getEffect(param.musicBean.uniqueId,
                layerId);
        if (currentAudio == null || currentAudio.getSrcRange() == null) {
            return;
        }
        VeRange srcRange = currentAudio.getSrcRange();
        int total = param.storyBoardDuration;
        // Music applied by a theme is never resized here: not redrawn and not committed.
        if (currentAudio.isApplyByTheme) {
            return;
        }

        // total is the upper length limit. It is the effect's source length, or the storyboard
        // duration when the source length is -1.
        if (srcRange.getmTimeLength() == -1) {
            total = param.storyBoardDuration;
        } else {
            total = srcRange.getmTimeLength();
        }

        boolean bIsRepeat = isRepeatEffect(param.qEWorkSpace, currentAudio);

        DebugLogger.log(
                "RangeAudio border a 2 : srcRangeLen = " + srcRange.getmTimeLength() +
                        " , outStart = " +
                        param.newOutStart + " , newLen = " + param.newLength + " , isLoop = "
                        + bIsRepeat);

        // A warning is picked only for an edge drag, not Center, that reaches total. Music
        // triggers it only when it does not loop, while recordings (11) and effects (4) always do.
        // Example: an effect with a source of 3000 dragged to 3200 selects effectOverLenText.
        String tips = null;
        boolean bSkipTips = true;
        if (RangeAlignment.Center != param.location && 1 == layerId
                && !bIsRepeat && param.newLength >= total) {
            bSkipTips = false;
            tips = param.musicOverLenText;
        } else if (RangeAlignment.Center != param.location
                && 11 == layerId
                && param.newLength >= total) {
            bSkipTips = false;
            tips = param.recordOverLenText;
        } else if (RangeAlignment.Center != param.location
                && 4 == layerId
                && param.newLength >= total) {
            bSkipTips = false;
            tips = param.effectOverLenText;
        }
        // The toast appears only when action is End, so a long drag shows it at most once, on
        // release.
        if (!bSkipTips && RecognizeState.End == param.action && !TextUtils.isEmpty(tips)) {
            Toast toastMessage = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
            toastMessage.setGravity(Gravity.CENTER, 0, 0);
            toastMessage.show();
        }

        // outStart is the item's current right edge on the timeline: startPosition 2000 plus
        // length 5000 gives 7000.
        long outStart = param.musicBean.startPosition + param.musicBean.length;
        // On a left-edge drag the right edge stays fixed. Length is capped at total, except on
        // layer 1, and floored at 500; newOutStart is then recomputed as outStart minus the
        // length. Example: total 3000, newLength 4000, outStart 7000 gives length 3000 and start
        // 4000. A newLength of 300 becomes 500, with start 6500.
        if (RangeAlignment.Left == param.location) {
            if (param.newLength > total && 1 != layerId) {
                param.newLength = total;
                param.newOutStart = outStart - total;
            }

            if (param.newLength <= 500) {
                param.newLength = 500;
                param.newOutStart = outStart - 500;
            }
        } else if (RangeAlignment.Right == param.location) {
            if (param.newLength > total && 1 != layerId) {
                param.newLength = total;
                param.newOutStart = param.musicBean.startPosition;
            }

            if (param.newLength <= 500) {
                param.newLength = 500;
                param.newOutStart = param.musicBean.startPosition;
            }
        }

        //更新UI绘制，手势滑动过程中 只会更新UI
        param.iTimelineApi.getMusicApi()
                .applyEffectRange(param.musicBean, param.newInnerStart, param.newOutStart,
                        param.newLength, param.newline);

        //在滑动结束时，提交特效位置的修改
        if (RecognizeState.End == param.action) {

            // The commit reads fresh models from the session, because the redraw above only
            // touched the timeline view.
            ProjectHandle session = param.qEWorkSpace;
            AudioItem bean = param.musicBean;
            int line = param.newline;
            EffectDataModel newEffectDataModel = null;

            if (null != session && null != bean) {
                int layerType = getLayerTypeId(bean);
                if (-1 != layerType) {
                    //获得音乐的特效片段，判断特效最终位置
                    EffectDataModel srcEffectModel = session.getClipHandle().getEffect(bean.uniqueId,
                            layerType);

                    // Copies the displayed title into the live model before it is cloned, so both
                    // the old and the new model passed to the operation carry it.
                    if (srcEffectModel != null && srcEffectModel.mAudioInfo != null) {
                        srcEffectModel.mAudioInfo.musicTitle = bean.title;
                    }

                    //复制音轨数据，根据坐标更新特效轨道序列
                    Map<Integer, List<EffectDataModel>> map = EffectRangeUtils.cloneMap(
                            session.getClipHandle().getEffectMap());
                    // This works on a cloned effect map with theme music filtered out, so the
                    // session's own map is not changed here. The target line's list sits at key
                    // getLayerIdInit(true) + line.
                    EffectRangeUtils.filterThemeMusic(session, map);
                    EffectRangeUtils.dragInsertEffectDataModel(
                            map.get(EffectRangeUtils.getLayerIdInit(true)
                                    + line), srcEffectModel, line, EffectRangeUtils.getLayerIdInit(true));

                    try {
                        // The clone becomes the new state and srcEffectModel stays as the old
                        // state for the operation; if cloning fails, nothing is committed.
                        newEffectDataModel = srcEffectModel.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        return;
                    }

                    if (bean != null && newEffectDataModel != null) {
                        VeRange destRange = newEffectDataModel.getDestRange();
                        // The new destination range takes its position and length from the bean as
                        // it stands after the drag, narrowed from long to int.
                        destRange.setmPosition((int) bean.startPosition);
                        destRange.setmTimeLength((int) bean.length);
                        newEffectDataModel.setDestRange(destRange);
                    }

                    if (null != newEffectDataModel) {
                        // TextAnimOperate receives the effect's current index on its layer, the
                        // moved copy and the original model.
                        session.setEventListener(
                                new TextAnimOperate(
                                        session.getClipHandle()
                                                .getEffectIndex(bean.uniqueId, layerType),
                                        newEffectDataModel, srcEffectModel));
                    }
                }
            }
        }
    }


    /**
     * Swaps the file behind an existing audio item for a new MusicDataItem while keeping the
     * item's timeline start. The new length is limited so it cannot run past the neighbouring
     * effects on the same layer. The new title falls back to the file name when the title is
     * empty. The original model is passed for undo only when supportUndoOperation is set.
     */
    public static void replaceMusicEffect(
            ProjectHandle session,
            AudioItem oriBean,
            MusicDataItem bean,
            boolean supportUndoOperation) {
        if (session == null || oriBean == null || bean == null
                || TextUtils.isEmpty(bean.filePath)) {
            return;
        }

        int layerId = getLayerTypeId(oriBean);
        if (layerId < 0) {
            return;
        }

        // A negative index means the item is not on its layer, so nothing is replaced.
        int indexToReplace = session.getClipHandle().getEffectIndex(oriBean.uniqueId,
                layerId);

        if (indexToReplace < 0) {
            return;
        }

        EffectDataModel oriModel = session.getClipHandle().getEffect(oriBean.uniqueId,
                layerId);

        if (oriModel == null || oriModel.getDestRange() == null || oriModel.getSrcRange() == null
                || oriModel.getRawDestRange() == null || oriModel.mAudioInfo == null) {
            return;
        }

        Map<Integer, List<EffectDataModel>> map = EffectRangeUtils.cloneMap(
                session.getClipHandle().getEffectMap());
        EffectRangeUtils.filterThemeMusic(session, map);
        if (map == null) { //数据错误保护
            return;
        }

        // effectLayerId is floored to an int to form the map key for the item's layer.
        List<EffectDataModel> list = map.get((int) Math.floor(oriModel.effectLayerId));
        VeRange maxRange;
        // With no other effects on the layer, the allowed gap is everything from 0 to
        // Integer.MAX_VALUE.
        if (list == null || list.size() == 0) {
            maxRange = new VeRange(0, Integer.MAX_VALUE);
        } else {
            session.getEffectHandle().getDuration();
            maxRange = findNearestGapRange(list, oriBean);
        }

        if (maxRange == null) {
            return;
        }

        EffectDataModel model;
        try {
            // The clone is edited so oriModel stays unchanged and can serve as the undo state.
            model = oriModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }

        //数据修改
        if (model.mAudioInfo == null) {
            model.mAudioInfo = new EffectAudioInfo(); //保护，该字段初始化为 非空
        }

        model.mAudioInfo.musicTitle =
                TextUtils.isEmpty(bean.title) ? FilePathUtils.getFileName(
                        bean.filePath) : bean.title;

        model.setEffectPath(bean.filePath);
        VeRange destRange = model.getDestRange();
        VeRange srcRange = model.getSrcRange();
        VeRange rawDestRange = model.getRawDestRange();

        if (destRange == null || srcRange == null) {
            return;
        }

        // The raw range length becomes the scanned duration of the new file.
        rawDestRange.setmTimeLength(MediaDurationUtils.getDuration(bean.filePath));

        // maxLength is the room from the item's current start to the end of the gap. Example: a
        // gap at 1000 with length 8000, and a dest start of 3000, gives 6000. A getSrcLen() of
        // 7000 then exceeds it, so the dest length becomes 6000.
        int maxLength = maxRange.getmPosition() + maxRange.getmTimeLength() - destRange.getmPosition();
        int currentLength = bean.getSrcLen();
        if (currentLength > maxLength) {
            destRange.setmTimeLength(maxLength);
            srcRange.setmPosition(bean.startTimeStamp);
            // When getSrcLen() is 0, the source length falls back to the scanned file duration.
            srcRange.setmTimeLength(
                    bean.getSrcLen() == 0 ? MediaDurationUtils.getDuration(bean.filePath)
                            : bean.getSrcLen());
        } else {
            //音轨长度 = 时长小的长度
            currentLength = bean.getSrcLen();
            // For a sound-effect item, the track length becomes the full scanned file duration
            // instead of getSrcLen().
            if (oriBean.type == AudioItem.BeanType.EFFECT) {
                currentLength = MediaDurationUtils.getDuration(bean.filePath);
            }

            destRange.setmTimeLength(currentLength);
            srcRange.setmPosition(
                    bean.startTimeStamp);
            srcRange.setmTimeLength(bean.getSrcLen() == 0 ? MediaDurationUtils.getDuration(bean.filePath)
                    : currentLength);
        }

        // Clearing the theme flag means findThemeEffect and hasThemeEffect no longer treat this
        // track as theme music.
        model.isApplyByTheme = false;
        EffectDataModel oriModelForUndo = supportUndoOperation ? oriModel : null;
        session.setEventListener(
                new SingleEffectUpdate(indexToReplace, model, oriModelForUndo));
    }

    /**
     * Returns 0 when the ClipBean is muted, or otherwise the clip's audio volume. It returns 100
     * when any argument is missing or the clip is not found. The mute check looks up bean's
     * clipId, while the volume and the existence check use uniqueId.
     */
    public static int getClipVolumeForMute(ProjectHandle session,
                                           TimelineItem bean,
                                           String uniqueId) {
        if (session == null || bean == null || TextUtils.isEmpty(uniqueId)) {
            return 100;
        }
        ClipModelV2 model = session.getTimeline().getClip(uniqueId);
        if (model == null) {
            return 100;
        }

        if (AudioRangeUtils.isClipMuted(session, bean)) {
            return 0;
        } else {
            return model.getAudioVolume();
        }
    }

    /**
     * AudioItem 类型换算为 TimeLine中Layer类型
     */
    public static int getLayerTypeId(AudioItem bean) {
        // MUSIC and THEME_MUSIC map to layer 1, RECORD to 11 and EFFECT to 4. A null bean or any
        // other type gives -1, which callers treat as a reason to stop.
        if (bean == null) { //保护
            return -1;
        }
        if (AudioItem.BeanType.MUSIC == bean.type
                || AudioItem.BeanType.THEME_MUSIC == bean.type) { //背景音乐
            return 1;
        } else if (AudioItem.BeanType.RECORD == bean.type) { //配音
            return 11;
        } else if (AudioItem.BeanType.EFFECT
                == bean.type) {//音效
            return 4;
        }
        return -1;
    }

    /**
     * Builds the next recording name: the record template filled with formatIndex(max + 1), where
     * max is the highest number found in layer 11 titles. With no session, no list or an empty
     * list, the index is 1. A record with a missing title, or a title whose remainder is not an
     * integer, makes the whole call return the index-1 default.
     */
    public static String buildNewRecordName(Context context, ProjectHandle session) {
        if (context == null) { //保护埋点
            return null;
        }

        String defName = context.getResources()
                .getString(R.string.xiaoying_str_edit_new_record_text,
                        TimeFormatter.formatIndex(1));
        List<EffectDataModel> recordList = session != null ? session.getClipHandle().getEffectList(
                11) : null;

        if (session != null && recordList != null) {
            int size = recordList.size();
            // Filling the template with an empty argument leaves only its fixed text. Removing
            // that text from a title leaves the numeric part, so if the template renders as "Rec
            // %s", the title "Rec 3" leaves "3".
            String currentLayerDefName =
                    context.getResources()
                            .getString(R.string.xiaoying_str_edit_new_record_text,
                                    "");
            int lastNum = 0;

            for (int i = 0; i < size; i++) {
                EffectDataModel model = recordList.get(i);
                if (model == null || model.mAudioInfo == null || TextUtils.isEmpty(
                        model.mAudioInfo.musicTitle)) {
                    return defName;
                }

                String newEffectName = model.mAudioInfo.musicTitle;
                String strNum = newEffectName.replace(currentLayerDefName, "");

                if (TextUtils.isEmpty(strNum)) {
                    return defName;
                }

                int num = 0;
                try {
                    // Integer.parseInt accepts only an optional sign and digits; anything else in
                    // the remainder falls back to the default name.
                    num = Integer.parseInt(strNum);
                } catch (Exception e) {
                    return defName;
                }

                lastNum = Math.max(lastNum, num);
            }

            String name = context.getResources()
                    .getString(R.string.xiaoying_str_edit_new_record_text,
                            TimeFormatter.formatIndex(++lastNum));
            return name;
        } else {
            return defName;
        }
    }

    /**
     * 获取音乐的声调
     */
    public static int getClipSoundTone(ProjectHandle session,
                                       TimelineItem bean) {
        // Returns 0 unless bean is a ClipBean whose clip is found; the clip's sound tone is
        // truncated to int.
        if (session == null || bean == null || !(bean instanceof ClipBean)) {
            return 0;
        }
        ClipBean clipBean = (ClipBean) bean;
        ClipModelV2 model =
                session.getTimeline().getClip(clipBean.clipId);
        if (model == null) {
            return 0;
        }
        return (int) model.getSoundTone();
    }

    /** 声调或音量 value -> level 转换 */
    public static int decibelToLevel(float decibel) {
        // Exact float comparisons map the values 0, 8, -8, 10, 12, -15 and -5 to the codes 141 and
        // 143 to 148. Any other value, such as 3.0f, gets 142.
        int level = 142;

        if (0.0f == decibel) {
            level = 141;
        } else if (8.0f == decibel) {
            level = 143;
        } else if (-8.0f == decibel) {
            level = 144;
        } else if (10.0f == decibel) {
            level = 145;
        } else if (12.0f == decibel) {
            level = 146;
        } else if (-15.0f == decibel) {
            level = 147;
        } else if (-5.0f == decibel) {
            level = 148;
        }
        return level;
    }

    /** 声调或音量    level -> value 转换 */
    public static float levelToDecibel(int soundTone, int volume) {
        // Inverse of decibelToLevel. Code 142 returns the volume argument as the value, and
        // unknown codes give 0. Example: decibelToLevel(8) is 143, and levelToDecibel(143, v)
        // gives 8 for any v.
        float decibel = 0.0f;

        if (141 == soundTone) {
            decibel = 0.0f;
        } else if (142 == soundTone) {
            decibel = volume;
        } else if (143 == soundTone) {
            decibel = 8.0f;
        } else if (144 == soundTone) {
            decibel = -8.0f;
        } else if (145 == soundTone) {
            decibel = 10.0f;
        } else if (146 == soundTone) {
            decibel = 12.0f;
        } else if (147 == soundTone) {
            decibel = -15.0f;
        } else if (148 == soundTone) {
            decibel = -5.0f;
        }
        return decibel;
    }

    /**
     * 寻找列表中跟背景音乐最近的空隙范围
     */
    public static VeRange findNearestGapRange(List<EffectDataModel> list,
                                              AudioItem musicBean) {
        // A null or empty list, or a null bean, returns null. replaceMusicEffect treats that null
        // as a reason to give up.
        if (list == null || list.size() == 0 || musicBean == null) {
            return null;
        }
        List<EffectDataModel> tempList = list;
        //做数组排序，遇到无效条目时沿用原列表
        sort:
        if (list.size() != 0) {
            // Sorts by destination start with a selection pass per element. Each outer pass scans
            // every entry and keeps the smallest start not yet in sortedList, then appends it and
            // resets min on the last entry. Example: starts 5000, 1000 and 3000 come out as 1000,
            // 3000, 5000.
            List<EffectDataModel> sortedList = new ArrayList<>();

            int min = Integer.MAX_VALUE;
            EffectDataModel minEffectModel = null;
            for (int index = 0; index < list.size(); index++) {
                for (int index2 = 0; index2 < list.size(); index2++) {
                    EffectDataModel effectModel = list.get(index2);
                    if (effectModel == null || effectModel.getDestRange() == null) {
                        break sort;
                    }

                    if (effectModel.getDestRange().getmPosition()
                            != min) {
                        if (effectModel.getDestRange().getmPosition() < min
                                && !sortedList.contains(effectModel)) {
                            min = effectModel.getDestRange().getmPosition();
                            minEffectModel = effectModel;
                        }
                    }
                    if (index2 == list.size() - 1 && minEffectModel != null) {
                        sortedList.add(minEffectModel);
                        min = Integer.MAX_VALUE;
                    }
                }
            }
            tempList = sortedList;
        }

        VeRange timeRange = new VeRange();
        int size = tempList.size();

        //如果只有一个条目，直接返回全时长的范围
        if (size == 1) {
            timeRange.setmPosition(0);
            timeRange.setmTimeLength(Integer.MAX_VALUE);
            return timeRange;
        }

        // These hold the smallest distance found so far before and after the bean; the
        // Integer.MAX_VALUE value marks that no neighbour was found on that side.
        long startPosition = 2147483647;
        long endPosition = 2147483647;
        long mGapStartTime = 0;
        long mGapEndTime = 0;
        for (int i = 0; i < size; i++) {
            EffectDataModel model = tempList.get(i);
            VeRange timeRange1 = model.getDestRange();

            // The bean's own effect is skipped, so only other effects bound the gap.
            if (musicBean.uniqueId.equals(model.getUniqueId())) {
                continue;
            }

            //前扩
            long time1 = musicBean.startPosition - (timeRange1.getmPosition()
                    + timeRange1.getmTimeLength());

            //后扩
            long time2 = timeRange1.getmPosition() - (musicBean.startPosition
                    + musicBean.length);

            //达到第一个条目
            if (time1 >= 0 && time1 < startPosition) {
                startPosition = time1;
                mGapStartTime = timeRange1.getmPosition() + timeRange1.getmTimeLength();
            }

            //最远达到最后一个条目
            if (time2 >= 0 && time2 < endPosition) {
                endPosition = time2;
                mGapEndTime = timeRange1.getmPosition();
            }
        }
        // With no effect before the bean the gap starts at 0, and with none after it the gap ends
        // at Integer.MAX_VALUE. Example: the bean sits at 4000 with length 2000, between effects
        // covering 0 to 3000 and 7000 to 9000. The result is position 3000 with length 4000.
        if (startPosition == 2147483647) {
            mGapStartTime = 0;
        }
        if (endPosition == 2147483647) {
            mGapEndTime = 2147483647;
        }

        timeRange.setmPosition((int) mGapStartTime);
        timeRange.setmTimeLength((int) (mGapEndTime - mGapStartTime));
        return timeRange;

    }

    /**
     * Returns the clip's audio volume, or 100 when the session or id is missing or the clip is not
     * found.
     */
    public static int getClipVolume(ProjectHandle session,
                                    String uniqueID) {
        if (session == null || TextUtils.isEmpty(uniqueID)) {
            return 100;
        }
        ClipModelV2 model = session.getTimeline().getClip(uniqueID);
        if (model == null) {
            return 100;
        }
        return model.getAudioVolume();
    }

    /**
     * index is passed to getEffect in the same position other methods use for the layer id. The
     * call returns 100 for missing input, a negative index or no effect.
     */
    public static int getEffectVolume(ProjectHandle session,
                                      String uniqueID,
                                      int index) {
        if (session == null || TextUtils.isEmpty(uniqueID) || index < 0) {
            return 100;
        }
        EffectDataModel model = session.getClipHandle().getEffect(uniqueID, index);
        if (model == null) {
            return 100;
        }
        DebugLogger.log(
                "getEffectVolume : volume = " + model.audioVolume);
        return model.audioVolume;
    }

    /**
     * 设置指定层级特效的音量
     */
    public static void copyEffectAt(ProjectHandle session,
                                    TimelineItem bean,
                                    int newLayerID,
                                    int pos,
                                    boolean supportUndo) {
        // Looks up the item's effect on layer newLayerID, clones it and dispatches an
        // EffectVolumeAction with the effect's index, the clone and pos. The clone's current
        // volume is passed for undo when supportUndo is set, or -1 otherwise. Non-audio items or
        // negative ids and positions do nothing.
        if (session == null || !(bean instanceof AudioItem) || newLayerID < 0 || pos < 0) {
            return;
        }

        AudioItem item = (AudioItem) bean;

        EffectDataModel srcModel = session.getClipHandle().getEffect(item.uniqueId,
                newLayerID);

        if (srcModel == null) { //数据安全
            return;
        }

        EffectDataModel newModel = null;
        try {
            newModel = srcModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }

        int effectIndex = session.getClipHandle().getEffectIndex(item.uniqueId,
                newLayerID);

        int oldVolume = supportUndo ? newModel.audioVolume : -1;

        EffectVolumeAction operation = new EffectVolumeAction(effectIndex, newModel, pos,
                oldVolume);
        session.setEventListener(operation);
    }

    /**
     * Clones the item's current effect and dispatches a FadeEffectOperation with its index and the
     * two flags; the flags are not interpreted here.
     */
    public static void updateEffectFlags(
            ProjectHandle session,
            TimelineItem item,
            boolean isAudioIn,
            boolean bIsFade) {
        if (session == null || item == null || !(item instanceof AudioItem)) {
            return;
        }

        AudioItem bean = (AudioItem) item;

        int layerId = AudioRangeUtils.getLayerTypeId(bean);
        int effectIndex = session.getClipHandle().getEffectIndex(bean.uniqueId,
                layerId);

        EffectDataModel oriModel = session.getClipHandle().getEffect(bean.uniqueId,
                layerId);
        if (oriModel == null) { //数据正确性保护
            return;
        }

        EffectDataModel newModel = null;
        try {
            newModel = oriModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }

        FadeEffectOperation mOperation = new FadeEffectOperation(effectIndex, isAudioIn,
                bIsFade, newModel);
        session.setEventListener(mOperation);
    }

    public static void updateClipFlags(
            ProjectHandle session,
            TimelineItem item,
            boolean bIsAllClip,
            boolean isMute,
            boolean supportUndo) {
        if (session == null) {
            return;
        }

        // When bIsAllClip is set, index stays -1 and the operation is built for all clips.
        // Otherwise the item must be a ClipBean that resolves to an index of 0 or more.
        int index = -1;
        if (!bIsAllClip && item instanceof ClipBean) {
            ClipBean bean = (ClipBean) item;

            index = session.getTimeline().getClipIndex(bean.clipId);
        }

        if (!bIsAllClip && index < 0) {
            return;
        }

        ClipMuteOperation oper = new ClipMuteOperation(index, isMute, bIsAllClip,
                supportUndo);
        session.setEventListener(oper);
    }

    /**
     * 设置音轨的音量
     */
    public static void setClipVolume(ProjectHandle session,
                                     TimelineItem item,
                                     int volume,
                                     boolean bIsAllClip,
                                     boolean supportUndo) {
        // Writes the new volume onto the clip model straight away, then dispatches SetClipVolumeOp
        // with the clip's index, the new volume, its mute state and the all-clip flag. A negative
        // volume or a non-ClipBean item does nothing.
        if (session == null || !(item instanceof ClipBean) || volume < 0) {
            return;
        }

        ClipBean bean = (ClipBean) item;
        int index = session.getTimeline().getClipIndex(bean.clipId);

        ClipModelV2 model = session.getTimeline().getClip(bean.clipId);
        if (model == null) {
            return;
        }

        // The old volume is read before the overwrite so it can be passed as the undo value.
        int oldVolume = model.getAudioVolume();
        model.setAudioVolume(volume);

        if (index < 0) {
            return;
        }

        // -1 is passed in place of the previous volume when undo is off.
        int preVolume = supportUndo ? oldVolume : -1;
        SetClipVolumeOp mOperation = new SetClipVolumeOp(index, model, volume,
                preVolume,
                model.isMute(), bIsAllClip);
        session.setEventListener(mOperation);
    }

    /**
     * Returns the first effect on layer 1, or null when there is none.
     */
    public static EffectDataModel getFirstAudioEffect(ProjectHandle session) {
        if (session == null) { //保护
            return null;
        }
        List<EffectDataModel> audioList = session.getClipHandle().getEffectList(
                1);
        if (audioList != null && audioList.size() != 0) {
            EffectDataModel next = audioList.get(0);
            return next;
        }

        return null;
    }

    /**
     * isEffectIn chooses between the fade-in and fade-out flags. It returns false when the
     * session, the effect or its audio info is missing.
     */
    public static boolean isEffectFade(ProjectHandle session,
                                       int layerId,
                                       String uniqueID,
                                       boolean isEffectIn) {
        if (session == null) {
            return false;
        }
        EffectDataModel currentAudio = session.getClipHandle().getEffect(uniqueID,
                layerId);
        if (currentAudio != null && currentAudio.mAudioInfo != null) {
            EffectAudioInfo audioInfo = currentAudio.mAudioInfo;
            return isEffectIn ? audioInfo.isFadeIn : audioInfo.isFadeOut;
        }
        return false;
    }

    /**
     * Reads the loop flag from the effect's audio info; a missing session, model or audio info
     * counts as not looping.
     */
    private static boolean isRepeatEffect(ProjectHandle session,
                                          EffectDataModel currentModel) {
        if (session == null || currentModel == null || currentModel == null
                || currentModel.mAudioInfo == null) {
            return false;
        }
        return currentModel.mAudioInfo.isRepeat;
    }

    /**
     * Resolves the item's layer from its type and reports its effect's loop flag; an unknown type
     * or a non-audio item gives false.
     */
    public static boolean isRepeatClip(ProjectHandle session,
                                       TimelineItem bean) {
        if (session == null || bean == null || !(bean instanceof AudioItem)) {
            return false;
        }
        AudioItem item = (AudioItem) bean;

        int type = AudioRangeUtils.getLayerTypeId(item);
        if (type < 0) {//错误保护
            return false;
        }
        EffectDataModel currentAudio = session.getClipHandle().getEffect(item.uniqueId,
                type);

        return AudioRangeUtils.isRepeatEffect(session, currentAudio);
    }

    public static boolean isClipMuted(ProjectHandle session,
                                      TimelineItem bean) {
        if (session == null || bean == null || !(bean instanceof ClipBean)) {
            return false;
        }
        ClipBean clipBean = (ClipBean) bean;
        ClipModelV2 model = session.getTimeline().getClip(clipBean.clipId);
        if (model == null) {
            return false;
        }
        return model.isMute();
    }

    /**
     * An empty or missing clip list gives false, not true. Otherwise the result is the AND of
     * every clip's mute flag.
     */
    public static boolean isAllClipsMuted(ProjectHandle session) {
        if (session == null) {
            return false;
        }

        List<ClipModelV2> list = session.getTimeline().getClipList();

        if (list == null || list.size() == 0) {
            return false;
        }

        int size = list.size();
        boolean bIsAllClipMuted = true;

        for (int index = 0; index < size; index++) {
            ClipModelV2 model = list.get(index);
            bIsAllClipMuted &= model.isMute();
        }

        return bIsAllClipMuted;
    }

    /**
     * 判断音频特效是否分布在多个层上
     */
    public static boolean hasMultipleLayers(ProjectHandle session) {
        // A null session answers true here, unlike the other checks in this class, which answer
        // false.
        if (session == null) return true;
        // Effects of layers 1, 11 and 4 are grouped by EffectRangeUtils.dealList, and more than
        // one resulting key means more than one layer is in use.
        Map<Integer, List<EffectDataModel>> map = collectEffectsByLayer(session);
        if (map == null) {
            return false;
        }
        return map.size() > 1;
    }

    /**
     * Clones the item's effect, moves the copy's start to the player's current time and keeps its
     * length. The copy is then appended to the end of the same layer. Returns true only once the
     * add operation has been dispatched.
     */
    public static boolean duplicateEffectAtStart(ProjectHandle session,
                                                 TimelineItem item) {
        if (session == null || item == null || !(item instanceof AudioItem)) {
            return false;
        }
        AudioItem audioItem = (AudioItem) item;
        int layerId = getLayerTypeId(audioItem);
        if (layerId < 0) {
            return false;
        }

        EffectDataModel currentAudio = session.getClipHandle().getEffect(audioItem.uniqueId,
                layerId);
        if (currentAudio == null || currentAudio.getDestRange() == null) {
            return false;
        }

        List<EffectDataModel> list = session.getClipHandle().getEffectList(layerId);
        if (list == null) {
            return false;
        }

        EffectDataModel newModel;
        try {
            newModel = currentAudio.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return false;
        }

        if (newModel.getDestRange() == null || newModel.getDestRange() == null) {
            return false;
        }

        int startTime = session.getResourceHandle().getPlayerApi().getCurrentTime();

        newModel.getDestRange().setmPosition(startTime);

        // Using list.size() as the index appends the copy after every existing effect on the
        // layer.
        EffectAddAction adder = new EffectAddAction(list.size(),
                false, newModel);

        session.setEventListener(adder);

        return true;
    }

    /**
     * Returns the first theme-applied effect on layer 1, or null.
     */
    public static EffectDataModel getThemeEffect(ClipHandle clip) {
        if (clip == null) {
            return null;
        }
        List<EffectDataModel> list = clip.getEffectList(
                1);
        EffectDataModel model = findThemeEffect(list);
        return model;
    }

    /**
     * Skips null entries and returns the first model with isApplyByTheme set, or null when none
     * has it.
     */
    public static EffectDataModel findThemeEffect(List<EffectDataModel> list) {
        if (list == null) {
            return null;
        }
        list.size();
        for (EffectDataModel model : list) {
            if (model == null) {
                continue;
            }
            if (model.isApplyByTheme) {
                return model;
            }
        }
        return null;
    }

    public static boolean hasThemeEffect(ProjectHandle session) {
        if (session == null) {
            return false;
        }
        List<EffectDataModel> list = session.getClipHandle().getEffectList(1);
        if (list == null) {
            return false;
        }
        for (EffectDataModel model : list) {
            if (model == null) {
                continue;
            }
            if (model.isApplyByTheme) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when layer 1 holds exactly one effect and that effect is theme-applied.
     */
    public static boolean hasSingleThemeEffect(ProjectHandle session) {
        if (session == null) {
            return false;
        }
        List<EffectDataModel> list = session.getClipHandle().getEffectList(1);
        if (list == null) {
            return false;
        }
        if (1 != list.size()) {
            return false;
        }
        EffectDataModel model = list.get(0);
        if (model != null && model.isApplyByTheme) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first video clip that has a kit attribute and is not locked. A null entry in the
     * list ends the search with null.
     */
    public static ClipModelV2 findFirstUnlockedVideoClip(ProjectHandle session) {
        if (session == null) { //保护埋点
            return null;
        }
        List<ClipModelV2> list =
                session.getTimeline().getClipList();
        if (list == null) {
            return null;
        }
        for (ClipModelV2 model : list) {
            if (model == null) { //保护埋点
                return null;
            }
            if (model.isVideo() && model.getKitClipAttribute() != null
                    && !model.getKitClipAttribute().isLock()) {
                return model;
            }
        }
        return null;
    }

    /**
     * 按层返回音频特效列表
     */
    private static Map<Integer, List<EffectDataModel>> collectEffectsByLayer(ProjectHandle session) {
        // Concatenates layers 1, 11 and 4, in that order, into one list and lets dealList fill the
        // map; a null session gives an empty map.
        List<EffectDataModel> mList = new ArrayList<EffectDataModel>();
        Map<Integer, List<EffectDataModel>> map = new HashMap<Integer, List<EffectDataModel>>();
        if (session == null) return map;
        addIfPresent(mList, session.getClipHandle().getEffectList(
                1));
        addIfPresent(mList, session.getClipHandle().getEffectList(
                11));
        addIfPresent(mList, session.getClipHandle().getEffectList(4));
        return EffectRangeUtils.dealList(mList, map);
    }

    private static void addIfPresent(List<EffectDataModel> target,
                                     List<EffectDataModel> source) {
        // A missing layer list is skipped instead of failing the merge.
        if (source != null) {
            target.addAll(source);
        }
    }
}
