/*
 * Holds one storyboard effect for the editor in public and private fields, with a nested kit
 * attribute and text source. copy builds a deep copy that shares no mutable member with the
 * source, and both save and clone go through it. isDataEquals compares a chosen set of values, and
 * isRecordListChange applies it across two lists. Together with cloneEffectDataLists, this lets an
 * editor snapshot an effect list and later test whether anything changed. compareTo orders effects
 * by timeline start, then by layer.
 */
package com.selvanex.mobile.engine.model;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.MosaicInfo;
import com.selvanex.mobile.engine.model.effect.PipMixInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An effect of the storyboard (sticker, text, music, sound, filter, picture in picture ...) as the
 * editor sees it: group, layer, template path, ranges and view state.
 */
public class EffectDataModel implements Serializable, Cloneable, Comparable<EffectDataModel> {
    /** Text settings a kit template gives an effect. */
    public static class KitEffectAttribute implements Serializable, Cloneable {
        private String fontPath;
        private String defaultInputText;
        private int fontSize;
        /**
         * Has no setter of its own: setInitialTextSize writes it along with fontSize, and
         * setFontSize leaves it alone, so getOriginFontSize keeps the starting size.
         */
        private int originFontSize;
        private int initWidth;
        /**
         * Starts as a new TextSource. getTextSource, getSubtitleSource and getTextAttribute all
         * return this one object, so a change made through any of them is seen by all three.
         */
        private TextSource textSource = new TextSource();
        private PrecisionModel precisionModel;
        private PrecisionModel imageCutInfo;

        public String getFontPath() {
            return fontPath;
        }

        public void setFontPath(String fontPath) {
            this.fontPath = fontPath;
        }

        public String getDefaultInputText() {
            return defaultInputText;
        }

        public void setDefaultInputText(String defaultInputText) {
            this.defaultInputText = defaultInputText;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public int getOriginFontSize() {
            return originFontSize;
        }

        /** The size the template starts with; also the current size until changed. */
        public void setInitialTextSize(int size) {
            originFontSize = size;
            fontSize = size;
        }

        public int getInitWidth() {
            return initWidth;
        }

        public void setInitialWidth(int width) {
            initWidth = width;
        }

        public TextSource getTextSource() {
            return textSource;
        }

        public TextSource getSubtitleSource() {
            return textSource;
        }

        public TextSource getTextAttribute() {
            return textSource;
        }

        public PrecisionModel getPrecisionModel() {
            return precisionModel;
        }

        public void setPrecisionModel(PrecisionModel precisionModel) {
            this.precisionModel = precisionModel;
        }

        public PrecisionModel getImageCutInfo() {
            return imageCutInfo;
        }

        public void setImageCutInfo(PrecisionModel imageCutInfo) {
            this.imageCutInfo = imageCutInfo;
        }

        @Override
        public KitEffectAttribute clone() {
            try {
                // super.clone copies the strings and ints; the three mutable members are then
                // cloned, so the copy shares none of them.
                KitEffectAttribute copy = (KitEffectAttribute) super.clone();
                copy.textSource = textSource == null ? null : textSource.clone();
                copy.precisionModel = precisionModel == null ? null : precisionModel.clone();
                copy.imageCutInfo = imageCutInfo == null ? null : imageCutInfo.clone();
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Where a text came from: typed, or recognised from speech. */
    public static class TextSource implements Serializable, Cloneable {
        private boolean speech;

        public boolean isSpeech() {
            return speech;
        }

        public void setSpeech(boolean speech) {
            this.speech = speech;
        }

        @Override
        public TextSource clone() {
            // A new object with its one flag copied is a full copy.
            TextSource copy = new TextSource();
            copy.speech = speech;
            return copy;
        }
    }

    public int groupId;
    public float effectLayerId;
    /**
     * alpha starts at 1, and alphaOverlay and audioVolume start at 100; isDataEquals compares all
     * three.
     */
    public float alpha = 1f;
    public int alphaOverlay = 100;
    public int audioVolume = 100;
    public int fileType;
    public boolean isApplyByTheme;
    public boolean isHadAudio;
    /**
     * Public and also settable through setKeyFrameRanges. It starts empty, and copy always gives
     * the copy a new list, which is empty when this one is null.
     */
    public ArrayList<EffectKeyFrameRange> keyFrameRanges = new ArrayList<>();
    public EffectAudioInfo mAudioInfo;
    public PipMixInfo mPipMixInfo;
    public MosaicInfo mMosaicInfo;
    /**
     * Starts as a new TextAnimInfo, as kitEffectAttribute starts as a new attribute, so both are
     * non-null on a new model; setKitEffectAttribute can still set null.
     */
    public TextAnimInfo mTextAnimInfo = new TextAnimInfo();
    public SubtitleFontModel subtitleFontModel;
    private String uniqueId;
    private String effectPath;
    private VeRange destRange;
    private VeRange rawDestRange;
    private VeRange srcRange;
    private ScaleRotateViewState scaleRotateViewState;
    private KitEffectAttribute kitEffectAttribute = new KitEffectAttribute();
    /**
     * Stamped when the object is built. copy and save carry the source's stamp over, so a copy
     * keeps the original's time.
     */
    private long createTime = System.currentTimeMillis();

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    /** Where the effect plays on the timeline. */
    public VeRange getDestRange() {
        return destRange;
    }

    public void setDestRange(VeRange destRange) {
        this.destRange = destRange;
    }

    /** The timeline range before any trimming to the storyboard length. */
    public VeRange getRawDestRange() {
        return rawDestRange;
    }

    public void setRawDestRange(VeRange rawDestRange) {
        this.rawDestRange = rawDestRange;
    }

    /** The part of the source (music, video) that plays. */
    public VeRange getSrcRange() {
        return srcRange;
    }

    public void setSrcRange(VeRange srcRange) {
        this.srcRange = srcRange;
    }

    public ScaleRotateViewState getScaleRotateViewState() {
        return scaleRotateViewState;
    }

    public void setScaleRotateViewState(ScaleRotateViewState scaleRotateViewState) {
        this.scaleRotateViewState = scaleRotateViewState;
    }

    public ArrayList<EffectKeyFrameRange> getKeyFrameRanges() {
        return keyFrameRanges;
    }

    public void setKeyFrameRanges(ArrayList<EffectKeyFrameRange> keyFrameRanges) {
        // The list is stored as given, not copied, so the caller and this model share it.
        this.keyFrameRanges = keyFrameRanges;
    }

    public KitEffectAttribute getKitEffectAttribute() {
        return kitEffectAttribute;
    }

    public void setKitEffectAttribute(KitEffectAttribute kitEffectAttribute) {
        this.kitEffectAttribute = kitEffectAttribute;
    }

    public PipMixInfo getPipMixInfo() {
        return mPipMixInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Takes every value of other into this. */
    public void save(EffectDataModel other) {
        if (other == null) {
            // A null argument leaves this model unchanged.
            return;
        }
        // Copies other first, so this model shares no mutable member with it and later edits to
        // either stay apart.
        EffectDataModel copy = other.copy();
        // Every field is listed by hand, so a new field must be added here as well as in copy.
        groupId = copy.groupId;
        effectLayerId = copy.effectLayerId;
        alpha = copy.alpha;
        alphaOverlay = copy.alphaOverlay;
        audioVolume = copy.audioVolume;
        fileType = copy.fileType;
        isApplyByTheme = copy.isApplyByTheme;
        isHadAudio = copy.isHadAudio;
        keyFrameRanges = copy.keyFrameRanges;
        mAudioInfo = copy.mAudioInfo;
        mPipMixInfo = copy.mPipMixInfo;
        mMosaicInfo = copy.mMosaicInfo;
        mTextAnimInfo = copy.mTextAnimInfo;
        subtitleFontModel = copy.subtitleFontModel;
        uniqueId = copy.uniqueId;
        effectPath = copy.effectPath;
        destRange = copy.destRange;
        rawDestRange = copy.rawDestRange;
        srcRange = copy.srcRange;
        scaleRotateViewState = copy.scaleRotateViewState;
        kitEffectAttribute = copy.kitEffectAttribute;
        createTime = copy.createTime;
    }

    /** Same template, place, ranges, volume, alpha and key frames. */
    public boolean isDataEquals(EffectDataModel other) {
        if (other == null) {
            return false;
        }
        // Layer, file type, raw dest range, unique id, creation time, kit attribute and the audio,
        // mix, mosaic, animation and font info are not compared. Ranges compare by VeRange.equals,
        // that is, by position and length.
        if (groupId != other.groupId || audioVolume != other.audioVolume || Float.compare(alpha, other.alpha) != 0
                || alphaOverlay != other.alphaOverlay || !same(effectPath, other.effectPath)
                || !same(destRange, other.destRange) || !same(srcRange, other.srcRange)) {
            return false;
        }
        // A null key frame list on other counts as empty, so it matches an empty list here.
        if (keyFrameRanges.size() != (other.keyFrameRanges == null ? 0 : other.keyFrameRanges.size())) {
            return false;
        }
        for (int i = 0; i < keyFrameRanges.size(); i++) {
            if (!sameKeyFrame(keyFrameRanges.get(i), other.keyFrameRanges.get(i))) {
                return false;
            }
        }
        // With both view states present, position info and bubble text must match. With one
        // missing, the models differ, and with both missing, this test passes.
        if (scaleRotateViewState != null && other.scaleRotateViewState != null) {
            if (!scaleRotateViewState.mEffectPosInfo.isPosEqual(other.scaleRotateViewState.mEffectPosInfo)
                    || !same(scaleRotateViewState.getTextBubbleText(), other.scaleRotateViewState.getTextBubbleText())) {
                return false;
            }
        } else if (scaleRotateViewState != other.scaleRotateViewState) {
            return false;
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        // A null-safe equals: two nulls are equal, while one null against a value is not.
        return a == null ? b == null : a.equals(b);
    }

    /** Key frames have no equals (copies hold clones), so their values are compared. */
    private static boolean sameKeyFrame(EffectKeyFrameRange a, EffectKeyFrameRange b) {
        if (a == null || b == null) {
            return a == b;
        }
        EffectKeyFrameRange.MaskData m = a.maskDataValue, n = b.maskDataValue;
        // Scales and alpha go through Float.compare and the other values through ==. Mask data
        // must be null on both sides or match in rotation, center and radii.
        return a.relativeTime == b.relativeTime && a.curTime == b.curTime && a.centerX == b.centerX
                && a.centerY == b.centerY && Float.compare(a.scaleX, b.scaleX) == 0 && Float.compare(a.scaleY, b.scaleY) == 0
                && Float.compare(a.alpha, b.alpha) == 0 && a.rotation == b.rotation
                && (m == null ? n == null : n != null && m.rotation == n.rotation && m.centerX == n.centerX
                && m.centerY == n.centerY && m.radiusX == n.radiusX && m.radiusY == n.radiusY);
    }

    @Override
    public EffectDataModel clone() throws CloneNotSupportedException {
        // Delegates to copy, so it never throws the declared exception.
        return copy();
    }

    /** clone() for callers that don't catch: nothing in the copy refuses cloning. */
    public EffectDataModel copy() {
        try {
            // super.clone copies primitives and shares references. Each mutable member below is
            // replaced by its own clone, while the immutable Strings stay shared.
            EffectDataModel copy = (EffectDataModel) super.clone();
            // Always a new list, so a null list here becomes an empty one in the copy.
            copy.keyFrameRanges = new ArrayList<>();
            if (keyFrameRanges != null) {
                for (EffectKeyFrameRange range : keyFrameRanges) {
                    copy.keyFrameRanges.add(range.clone());
                }
            }
            copy.mAudioInfo = mAudioInfo == null ? null : mAudioInfo.clone();
            copy.mPipMixInfo = mPipMixInfo == null ? null : mPipMixInfo.clone();
            copy.mMosaicInfo = mMosaicInfo == null ? null : mMosaicInfo.clone();
            copy.mTextAnimInfo = mTextAnimInfo == null ? null : mTextAnimInfo.clone();
            copy.subtitleFontModel = subtitleFontModel == null ? null : subtitleFontModel.clone();
            copy.destRange = destRange == null ? null : destRange.clone();
            copy.rawDestRange = rawDestRange == null ? null : rawDestRange.clone();
            copy.srcRange = srcRange == null ? null : srcRange.clone();
            copy.scaleRotateViewState = scaleRotateViewState == null ? null : scaleRotateViewState.clone();
            copy.kitEffectAttribute = kitEffectAttribute == null ? null : kitEffectAttribute.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public static List<EffectDataModel> cloneEffectDataLists(List<EffectDataModel> list) {
        // A null list gives an empty list, and null entries stay null at their positions.
        List<EffectDataModel> copy = new ArrayList<>();
        if (list != null) {
            for (EffectDataModel model : list) {
                copy.add(model == null ? null : model.copy());
            }
        }
        return copy;
    }

    /** True when the two lists differ in size or in any effect's data. */
    public static boolean isRecordListChange(List<EffectDataModel> before, List<EffectDataModel> after) {
        if (before == null || after == null) {
            // Both null means no change; exactly one null counts as a change.
            return before != after;
        }
        if (before.size() != after.size()) {
            return true;
        }
        for (int i = 0; i < before.size(); i++) {
            // Pairs are compared by index, so the same effects in another order count as a change.
            // For example, [A, B] against [B, A] gives true unless A and B have equal data.
            if (!before.get(i).isDataEquals(after.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "EffectDataModel{groupId=" + groupId + ", layer=" + effectLayerId + ", path=" + effectPath
                + ", destRange=" + destRange + ", uniqueId=" + uniqueId + "}";
    }

    /** Ordered by start on the timeline, then by layer. */
    @Override
    public int compareTo(EffectDataModel other) {
        // A missing dest range counts as position 0. Example: A at 1000 on layer 2 and B at 1000
        // on layer 1.5 sort with B first, and C with no range sorts before both.
        int a = getDestRange() == null ? 0 : getDestRange().getmPosition();
        int b = other.getDestRange() == null ? 0 : other.getDestRange().getmPosition();
        if (a != b) {
            // Integer.compare avoids the overflow that subtracting two positions could cause.
            return Integer.compare(a, b);
        }
        // Float.compare orders layers as < does, except that NaN sorts last and -0.0 sorts before
        // 0.0.
        return Float.compare(effectLayerId, other.effectLayerId);
    }
}
