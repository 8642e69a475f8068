/*
 * Edits the key-frame list of the current effect model. addKeyFrame builds a frame from the
 * effect's current rect, degree and engine property 4208 and inserts it. commitKeyFrame rebuilds
 * the frame found at lastTime at the current playback time, and removeKeyFrame deletes that frame.
 * Each edit deselects the other frames, sorts the list with KeyFrameTimeComparator, unwraps
 * rotations between neighbours and passes the list, plus a model copy taken before the edit, to
 * the timeline's updateKeyFrames. lastTime is changed only by setState and by a successful commit,
 * so callers must record the target time through setState before commit or remove can find a
 * frame.
 */
package unnamed;

import teldedex.engine.clip.QEffect;
import teldedex.utils.QRect;

import android.graphics.Rect;

import com.selvanex.mobile.engine.base.effect.EffectUtils;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.kit.RectUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeyFrameEditor {

    private EffectDataProvider provider;
    private Listener listener;
    private boolean enabled = true;
    private KeyFrameTimeComparator comparator = new KeyFrameTimeComparator();

    /**
     * Set true by addKeyFrame and commitKeyFrame, false by removeKeyFrame and clearKeyFrames, or
     * directly through setState.
     */
    public boolean dirty;
    /**
     * Time of the frame that commitKeyFrame and removeKeyFrame look up; it stays 0 until setState
     * or a commit changes it.
     */
    private int lastTime;

    public boolean isEnabled() {
        return enabled;
    }

    public KeyFrameEditor(EffectDataProvider provider, Listener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    /**
     * @param time 绝对时间
     */
    public void addKeyFrame(int time) {
        if (!enabled) {
            return;
        }

        // The copy is taken before anything changes, so updateKeyFrames receives the model as it
        // was before this edit.
        EffectDataModel oldModel = provider.getTimeline().getModelCopy();
        EffectDataModel model = provider.getModel();
        if (model == null) {
            return;
        }
        if (model.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState dataState = model.getScaleRotateViewState();
        if (dataState.getRectArea() == null) {
            return;
        }
        if (time < 0) {
            return;
        }
        // A missing list is replaced by a new one for this call only. It is not stored on the
        // model, but it is what updateKeyFrames receives.
        ArrayList<EffectKeyFrameRange> list = model.keyFrameRanges;
        if (list == null)
            list = new ArrayList<>();


        Rect rc = RectUtils.toRect(dataState.getRectArea());

        EffectKeyFrameRange data = buildKeyFrame(time, rc, dataState);

        //更新初始值
        if (list.size() == 0) {
            // On the first key frame, the subtitle's current font size and initial width are
            // stored as the effect's initial values; effects without a font model skip this step.
            if (model.subtitleFontModel != null && model.getKitEffectAttribute() != null) {
                model.getKitEffectAttribute().setInitialTextSize(model.subtitleFontModel.currentSize);
                model.getKitEffectAttribute().setInitialWidth(model.subtitleFontModel.initWidth);
            }
        }

        // When buildKeyFrame returns null, for example because time is before the effect's start,
        // nothing is added. The list is still smoothed, marked dirty and sent to the timeline.
        if (data != null) {
            // The new frame becomes the only selected one, and sorting afterwards places it among
            // the others by time.
            clearSelection(list);
            data.select = true;
            list.add(data);
            Collections.sort(list, comparator);
        }
        smoothRotation(list);
        dirty = true;

        provider.getTimeline().updateKeyFrames(list, oldModel);
    }

    public void commitKeyFrame() {
        if (!enabled) {
            return;
        }
        EffectDataModel oldModel = provider.getTimeline().getModelCopy();
        EffectDataModel model = provider.getModel();
        if (model == null) {
            return;
        }
        if (model.getScaleRotateViewState() == null) {
            return;
        }
        ArrayList<EffectKeyFrameRange> list = model.keyFrameRanges;
        if (list == null) {
            return;
        }
        ScaleRotateViewState dataState = model.getScaleRotateViewState();
        if (dataState.getRectArea() == null) {
            return;
        }
        // Looks up the frame at lastTime, not at the playhead; with no match the commit does
        // nothing.
        int index = indexOfTime(lastTime);
        if (index < 0) {
            return;
        }
        // The frame is removed first and rebuilt at the current time with the current rect. If
        // rebuilding fails, the old frame goes back to its original index, leaving the list as it
        // was.
        EffectKeyFrameRange data = list.remove(index);
        if (data == null) {
            return;
        }
        int time = provider.getCurrentTime();
        Rect rc = RectUtils.toRect(dataState.getRectArea());

        EffectKeyFrameRange value = buildKeyFrame(time, rc, dataState);
        if (value != null) {
            clearSelection(list);
            value.select = true;
            list.add(value);

            // lastTime follows the moved frame, so a later commit or remove finds it at its new
            // time.
            lastTime = time;
            Collections.sort(list, comparator);
        } else {
            list.add(index, data);
        }
        smoothRotation(list);
        dirty = true;
        provider.getTimeline().updateKeyFrames(list, oldModel);
    }

    // 将角度调整到与参考角度相差不超过 180 * scale 的范围内
    private static float normalizeAngle(float baseAngle, float self, float scale) {
        // Shifts baseAngle by whole turns of 360 * scale until it lies within 180 * scale of self.
        // For example, baseAngle 10, self 350 and scale 1 give diff -340, so baseAngle becomes
        // 370; the new diff of 20 ends the loop.
        while (true) {
            float diff = baseAngle - self;

            if (!(diff > (180 * scale)) && !(diff < (-180 * scale))) {
                return baseAngle;
            }

            if (diff > (180 * scale)) {
                baseAngle -= 360 * scale;    // ccw
            } else if (diff < (-180 * scale)) {
                baseAngle += 360 * scale;  // cw
            }
        }
    }

    /**
     * Walks the sorted list so that each frame's angle is taken relative to its already adjusted
     * predecessor. Rotations 350 then 10 become 350 then 370, a 20-degree turn instead of 340.
     * Mask rotations use scale 100, so their window is ±18000 and each step is 36000.
     */
    private static void smoothRotation(ArrayList<EffectKeyFrameRange> list) {

        if (list.size() <= 1) {
            return;
        }

        for (int i = 1; i < list.size(); i++) {
            EffectKeyFrameRange origin = list.get(i);
            EffectKeyFrameRange from = list.get(i - 1);
            origin.rotation = (int) normalizeAngle(origin.rotation, from.rotation, 1f);
            // Mask angles are adjusted only when both neighbouring frames have mask data.
            if (origin.maskDataValue != null && from.maskDataValue != null) {
                origin.maskDataValue.rotation = (int) normalizeAngle(origin.maskDataValue.rotation, from.maskDataValue.rotation, 100f);
            }
        }
    }

    /**
     * Returns null without a model, without a destination range, or when time is before the range
     * start. Otherwise relativeTime is measured from that start: position 1000 and time 1500 give
     * 500.
     */
    private EffectKeyFrameRange buildKeyFrame(int time, Rect rc, ScaleRotateViewState state) {
        EffectDataModel model = provider.getModel();
        if (model == null) {
            return null;
        }
        VeRange destRange = model.getDestRange();
        if (destRange == null) {
            return null;
        }
        int relativeTime = time - destRange.getmPosition();
        if (relativeTime < 0) {
            return null;
        }
        // Scale uses the rect from mEffectPosInfo, while the centre comes from the rc the caller
        // passes.
        Rect cur = RectUtils.toRect(state.mEffectPosInfo.getRectArea());

        int index = provider.getTimeline().getCurrentIndex();
        float[] scale = new float[]{1, 1};

        QEffect qEffect = EffectUtils.getEffect(provider.getProject().getStoryboard(), provider.getTimeline().getEffectType(), index);
        // With no key frames yet, the current rect is written to the engine effect before property
        // 4208 is read below.
        if (model.keyFrameRanges == null || model.keyFrameRanges.size() == 0) {
            EffectUtils.applyRect(qEffect, cur);
        }

        // Scale is cur divided by the property 4208 rect on each axis; a cur width of 200 over a
        // 400-wide rect gives 0.5. A missing property, or a rect with zero width or zero height,
        // keeps 1.
        if (qEffect != null && null != qEffect.getProperty(4208)) {
            QRect rectmax = (QRect) qEffect.getProperty(4208);
            if (rectmax.right - rectmax.left != 0 && rectmax.bottom - rectmax.top != 0) {
                //根据当前区域与最大区域的比例计算scale
                scale[0] = ((float) cur.width() / (rectmax.right - rectmax.left));
                scale[1] = ((float) cur.height() / (rectmax.bottom - rectmax.top));
            }
        }

        // The fixed 1.0f and null arguments are passed unchanged, and the view state's degree is
        // truncated to an int.
        EffectKeyFrameRange value = new EffectKeyFrameRange(
                relativeTime,
                time,
                rc.centerX(),
                rc.centerY(),
                scale[0],
                scale[1],
                1.0f,
                null,
                (int) model.getScaleRotateViewState().mEffectPosInfo.degree);

        // The effect is fetched again after the possible applyRect, and its property 4208 rect is
        // copied into keyFrameRect. Without an effect the frame is returned without keyFrameRect.
        QEffect updateQEffect = EffectUtils.getEffect(provider.getProject().getStoryboard(), provider.getTimeline().getEffectType(),
                provider.getTimeline().getCurrentIndex());
        if (updateQEffect == null) {
            return value;
        }
        QRect formatRect = (QRect) updateQEffect.getProperty(4208);
        if (formatRect != null) {
            value.keyFrameRect = new Rect(formatRect.left, formatRect.top, formatRect.right, formatRect.bottom);

        }
        return value;
    }

    /**
     * addKeyFrame and commitKeyFrame call this before marking the new frame selected;
     * removeKeyFrame calls it to leave every frame deselected.
     */
    public static void clearSelection(List<EffectKeyFrameRange> list) {
        if (list == null) {
            return;
        }
        for (EffectKeyFrameRange value : list) {
            value.select = false;
        }
    }

    /**
     * 选中时间与给定时间相同的关键帧，其余取消选中
     */
    public static void selectAtTime(List<EffectKeyFrameRange> list, EffectChangeInfo info) {
        if (list == null) {
            return;
        }
        for (EffectKeyFrameRange value : list) {
            value.select = false;
            // The match is exact equality on curTime, so every frame sharing that time is selected
            // and a time between frames selects none.
            if (value.curTime == info.time) {

                value.select = true;
            }
        }
    }

    /**
     * Returns the first index whose curTime equals time, or -1 when there is no provider, no model
     * or no key frames.
     */
    private int indexOfTime(int time) {
        if (provider == null) {
            return -1;
        }
        EffectDataModel model = provider.getModel();
        if (model == null) {
            return -1;
        }
        if (model.keyFrameRanges == null || model.keyFrameRanges.isEmpty()) {
            return -1;
        }

        ArrayList<EffectKeyFrameRange> list = model.keyFrameRanges;
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i)).curTime == time) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 移除关键帧
     * @return 返回被移除的关键帧的时间，未移除时返回-1
     */
    public int removeKeyFrame() {
        if (!enabled) {
            return -1;
        }
        EffectDataModel oldModel = provider.getTimeline().getModelCopy();
        EffectDataModel model = provider.getModel();
        ArrayList<EffectKeyFrameRange> list = model.keyFrameRanges;
        if (list == null) {
            return -1;
        }
        // Removes the frame at lastTime, not at the playhead; -1 is returned when no frame has
        // that time.
        int index = indexOfTime(lastTime);
        if (index < 0) {
            return -1;
        }
        EffectKeyFrameRange data = list.remove(index);
        dirty = false;
        // Smoothing runs again because the removed frame's two neighbours are now adjacent.
        smoothRotation(list);
        clearSelection(list);
        provider.getTimeline().updateKeyFrames(list, oldModel);
        return data != null ? data.curTime : -1;
    }

    public boolean hasKeyFrames() {
        if (provider.getModel() == null) {
            return false;
        }
        List<EffectKeyFrameRange> list = provider.getModel().keyFrameRanges;
        return list != null && list.size() != 0;
    }

    public void clearKeyFrames() {
        dirty = false;
        // Sends an empty list with no prior model copy, unlike the other edits.
        provider.getTimeline().updateKeyFrames(new ArrayList<EffectKeyFrameRange>(), null);
    }

    public void notifyChanged() {
        EffectBaseController timeline = provider.getTimeline();
        // Builds the operation from the timeline's current index and current model, sets reverse,
        // and hands it to the timeline's project.
        KeyFrameEffectOperation operation = new KeyFrameEffectOperation(timeline.getCurrentIndex(),
                timeline.currentModel,
                null);
        operation.reverse = true;
        timeline.project.handleOperation(operation);
    }

    /**
     * lastTime changes only when dirty is true and time is non-negative, so setState(false, t)
     * keeps the previous target.
     */
    public void setState(boolean dirty, int time) {
        this.dirty = dirty;
        if(dirty && time >= 0) {
            lastTime = time;
        }
    }

    public interface Listener {

    }
}
