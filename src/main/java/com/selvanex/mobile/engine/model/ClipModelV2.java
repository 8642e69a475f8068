/*
 * Holds one storyboard clip for the editor as plain fields: source and trim ranges with a time
 * scale, rotation and mirror, transition, filter, background and adjust settings, audio volume and
 * tone, and kit lock state. Besides the accessors, it derives a few values, such as int adjust
 * values from the adjust params and a background object when none is stored. clone builds a deep
 * copy of every mutable member. The static helpers use it to copy whole lists, or compare the
 * tones of two lists, so an editor can keep a snapshot and later see whether the clips' tones
 * changed.
 */
package com.selvanex.mobile.engine.model;

import android.graphics.RectF;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.clip.ClipBgData;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A clip of the storyboard as the editor sees it. Ranges are in ms of the source; the length on
 * the timeline is the trimmed length divided by the time scale.
 */
public class ClipModelV2 implements Serializable, Cloneable {
    /**
     * The type field starts at NORMAL, so a new model counts as a normal clip until it is set
     * otherwise.
     */
    public enum ClipType {
        UNKNOWN, NORMAL, THEME_START, THEME_END
    }

    /** Lock state a kit template gives a clip. */
    public static class KitClipAttribute implements Serializable, Cloneable {
        /**
         * False by default, so a new clip is unlocked.
         */
        private boolean lock;

        public boolean isLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        @Override
        public KitClipAttribute clone() {
            // Builds a new object rather than using Object.clone; lock is its only state, so
            // copying it gives a full copy.
            KitClipAttribute copy = new KitClipAttribute();
            copy.lock = lock;
            return copy;
        }
    }

    /**
     * Transient, so Java serialization skips it and a deserialized clip has a null crop rectangle;
     * clone copies it into a new RectF.
     */
    public transient RectF cropRect;
    public String mClipSourceFilePath;
    /**
     * Public and mutable; clone gives the copy its own VeMSize, while getSourceSize returns this
     * same object.
     */
    public VeMSize sourceSize;
    private String uniqueId;
    private String clipFilePath;
    private String clipImgBgPath;
    private ClipType type = ClipType.NORMAL;
    /**
     * Starts true, so a model counts as video until setVideo(false) is called.
     */
    private boolean video = true;
    private int srcStart;
    private int srcLength;
    private int clipTrimStart;
    private int clipTrimLength;
    private int realVideoDuration;
    /**
     * A value of 1 means normal speed; getClipTrueLength divides the trim length by it.
     */
    private float timeScale = 1f;
    private int rotateAngle;
    private int mirrorValue;
    private CrossInfo crossInfo;
    private FilterInfo filterInfo;
    private FilterInfo fxFilterInfo;
    private EffectPropData[] clipBgParamData;
    private EffectPropData[] clipParamData;
    private EffectPropData[] adjustParams;
    private ClipBgData clipBgData;
    private boolean colorEffect;
    /**
     * Starts at 100; nothing here bounds the value a setter receives.
     */
    private int audioVolume = 100;
    private boolean mute;
    private float soundTone;
    /**
     * Boxed, so unlike soundTone it can be null; isClipToneChange reads soundTone only.
     */
    private Float soundToneReal;
    private boolean keepTone;
    private boolean noiseRemoved;
    private boolean reversed;
    private boolean pipScene;
    private boolean endClipFilm;
    private boolean orgBgEffectPosInfo = true;
    private int kitRealLength;
    /**
     * Starts as an unlocked attribute, so isLocked is false for a new clip; clone gives the copy
     * its own attribute.
     */
    private KitClipAttribute kitClipAttribute = new KitClipAttribute();

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getClipFilePath() {
        return clipFilePath;
    }

    public void setClipFilePath(String clipFilePath) {
        this.clipFilePath = clipFilePath;
    }

    public String getClipImgBgPath() {
        return clipImgBgPath;
    }

    public void setClipImgBgPath(String clipImgBgPath) {
        this.clipImgBgPath = clipImgBgPath;
    }

    public ClipType getType() {
        return type;
    }

    public void setType(ClipType type) {
        this.type = type;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getSrcStart() {
        return srcStart;
    }

    public void setSrcStart(int srcStart) {
        this.srcStart = srcStart;
    }

    public int getSrcLength() {
        return srcLength;
    }

    public void setSrcLength(int srcLength) {
        this.srcLength = srcLength;
    }

    public int getClipTrimStart() {
        return clipTrimStart;
    }

    public void setClipTrimStart(int clipTrimStart) {
        this.clipTrimStart = clipTrimStart;
    }

    public int getClipTrimLength() {
        return clipTrimLength;
    }

    public void setClipTrimLength(int clipTrimLength) {
        this.clipTrimLength = clipTrimLength;
    }

    /** Length on the timeline. */
    public int getClipTrueLength() {
        // Example: a trim of 3000 at scale 2 gives 1500, and at 0.5 gives 6000. A trim of 1000 at
        // scale 3 gives 333.33, rounded to 333. A scale of 0 or less returns the trim length
        // unchanged instead of dividing by it.
        return timeScale > 0 ? Math.round(clipTrimLength / timeScale) : clipTrimLength;
    }

    public int getRealVideoDuration() {
        return realVideoDuration;
    }

    public void setRealVideoDuration(int realVideoDuration) {
        this.realVideoDuration = realVideoDuration;
    }

    public float getTimeScale() {
        return timeScale;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /** 1 when mirrored horizontally, 2 vertically, 0 otherwise. */
    public int getMirrorValue() {
        return mirrorValue;
    }

    public void setMirrorValue(int mirrorValue) {
        this.mirrorValue = mirrorValue;
    }

    public CrossInfo getCrossInfo() {
        return crossInfo;
    }

    public void setCrossInfo(CrossInfo crossInfo) {
        this.crossInfo = crossInfo;
    }

    public FilterInfo getFilterInfo() {
        return filterInfo;
    }

    public void setFilterInfo(FilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public FilterInfo getFxFilterInfo() {
        return fxFilterInfo;
    }

    public void setFxFilterInfo(FilterInfo fxFilterInfo) {
        this.fxFilterInfo = fxFilterInfo;
    }

    public EffectPropData[] getClipBgParamData() {
        return clipBgParamData;
    }

    public void setClipBgParamData(EffectPropData[] clipBgParamData) {
        this.clipBgParamData = clipBgParamData;
    }

    public EffectPropData[] getClipParamData() {
        return clipParamData;
    }

    public void setClipParamData(EffectPropData[] clipParamData) {
        this.clipParamData = clipParamData;
    }

    public EffectPropData[] getAdjustParams() {
        return adjustParams;
    }

    public void setAdjustParamData(EffectPropData[] adjustParams) {
        this.adjustParams = adjustParams;
    }

    /** The adjust values alone, in the order of the params. */
    public int[] getAdjustParams2Int() {
        // No params gives null, not an empty array, so callers must check.
        if (adjustParams == null) {
            return null;
        }
        int[] values = new int[adjustParams.length];
        for (int i = 0; i < adjustParams.length; i++) {
            // A null entry reads as 0, which keeps the result the same length and order as the
            // params.
            values[i] = adjustParams[i] == null ? 0 : adjustParams[i].mValue;
        }
        return values;
    }

    public ClipBgData getClipBgData() {
        return clipBgData;
    }

    public void setClipBgData(ClipBgData clipBgData) {
        this.clipBgData = clipBgData;
    }

    /** The background as ClipBgData; a clip without one has the plain blurred background. */
    public ClipBgData convertClipBgData() {
        // A new ClipBgData is built on each call and not stored, so edits to it do not reach this
        // clip. It carries the color flag and the image background path.
        return clipBgData != null ? clipBgData : new ClipBgData(colorEffect, ClipBgData.BG_NONE, 0, 0, false, clipImgBgPath);
    }

    public boolean isColorEffect() {
        return colorEffect;
    }

    public void setColorEffect(boolean colorEffect) {
        this.colorEffect = colorEffect;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public float getSoundTone() {
        return soundTone;
    }

    public void setSoundTone(float soundTone) {
        this.soundTone = soundTone;
    }

    public Float getSoundToneReal() {
        return soundToneReal;
    }

    public void setSoundToneReal(Float soundToneReal) {
        this.soundToneReal = soundToneReal;
    }

    public boolean isKeepTone() {
        return keepTone;
    }

    public void setKeepTone(boolean keepTone) {
        this.keepTone = keepTone;
    }

    public boolean isNoiseRemoved() {
        return noiseRemoved;
    }

    public void setNoiseRemoved(boolean noiseRemoved) {
        this.noiseRemoved = noiseRemoved;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isPipScene() {
        return pipScene;
    }

    public void setPipScene(boolean pipScene) {
        this.pipScene = pipScene;
    }

    public boolean isEndClipFilm() {
        return endClipFilm;
    }

    public void setEndClipFilm(boolean endClipFilm) {
        this.endClipFilm = endClipFilm;
    }

    public boolean isOrgBgEffectPosInfo() {
        return orgBgEffectPosInfo;
    }

    public void setOrgBgEffectPosInfo(boolean orgBgEffectPosInfo) {
        this.orgBgEffectPosInfo = orgBgEffectPosInfo;
    }

    public int getKitRealLength() {
        return kitRealLength;
    }

    public void setKitRealLength(int kitRealLength) {
        this.kitRealLength = kitRealLength;
    }

    public KitClipAttribute getKitClipAttribute() {
        // Returns the live object, so setLock on it changes this clip's lock.
        return kitClipAttribute;
    }

    public boolean isLocked() {
        // A null attribute counts as unlocked.
        return kitClipAttribute != null && kitClipAttribute.isLock();
    }

    public VeMSize getSourceSize() {
        return sourceSize;
    }

    /** A deep copy: clone() without its checked exception. */
    public ClipModelV2 copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ClipModelV2 clone() throws CloneNotSupportedException {
        // super.clone copies every primitive and shares every reference, including the immutable
        // Strings and the Float tone. Each mutable member is then replaced by its own copy, so a
        // new mutable field must be added here or copies will share it.
        try {
            ClipModelV2 copy = (ClipModelV2) super.clone();
            copy.cropRect = cropRect == null ? null : new RectF(cropRect);
            copy.sourceSize = sourceSize == null ? null : new VeMSize(sourceSize.width, sourceSize.height);
            copy.crossInfo = crossInfo == null ? null : crossInfo.clone();
            copy.filterInfo = filterInfo == null ? null : filterInfo.clone();
            copy.fxFilterInfo = fxFilterInfo == null ? null : fxFilterInfo.clone();
            copy.clipBgParamData = cloneProps(clipBgParamData);
            copy.clipParamData = cloneProps(clipParamData);
            copy.adjustParams = cloneProps(adjustParams);
            copy.clipBgData = clipBgData == null ? null : clipBgData.clone();
            copy.kitClipAttribute = kitClipAttribute == null ? null : kitClipAttribute.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it becomes an AssertionError
            // rather than a declared failure.
            throw new AssertionError(e);
        }
    }

    private static EffectPropData[] cloneProps(EffectPropData[] props) {
        // A null array stays null and null entries stay null. Every other entry is cloned into a
        // new array, so both the copy's array and its elements are separate from the original.
        if (props == null) {
            return null;
        }
        EffectPropData[] copy = new EffectPropData[props.length];
        for (int i = 0; i < props.length; i++) {
            copy[i] = props[i] == null ? null : props[i].clone();
        }
        return copy;
    }

    public static List<ClipModelV2> cloneClipModelLists(List<ClipModelV2> list) {
        // A null list gives an empty list, and null entries are kept as null, so positions match
        // the input.
        List<ClipModelV2> copy = new ArrayList<>();
        if (list != null) {
            for (ClipModelV2 clip : list) {
                copy.add(clip == null ? null : clip.copy());
            }
        }
        return copy;
    }

    public static List<ClipModelV2> cloneClipModelListsWithoutEndFilm(List<ClipModelV2> list) {
        List<ClipModelV2> copy = new ArrayList<>();
        if (list != null) {
            for (ClipModelV2 clip : list) {
                // Nulls and end-film clips are dropped, so the result can be shorter and its
                // indexes may not match the input.
                if (clip != null && !clip.isEndClipFilm()) {
                    copy.add(clip.copy());
                }
            }
        }
        return copy;
    }

    /** True when the two lists differ in length or in any clip's sound tone. */
    public static boolean isClipToneChange(List<ClipModelV2> before, List<ClipModelV2> after) {
        if (before == null || after == null) {
            // Both null means no change; exactly one null counts as a change.
            return before != after;
        }
        if (before.size() != after.size()) {
            return true;
        }
        for (int i = 0; i < before.size(); i++) {
            // Uses Float.compare, not ==, so two NaN tones count as equal while 0.0 and -0.0 count
            // as different. For example, tones 0 and 0.5 at the same index give true.
            if (Float.compare(before.get(i).getSoundTone(), after.get(i).getSoundTone()) != 0) {
                return true;
            }
        }
        return false;
    }
}
