/*
 * Holds the values a caller read back from one engine clip and set one by one: file and
 * reverse-file paths, several QRange ranges, durations, rotation, counts of effects, texts and
 * dubs, and reverse and kind flags. Setters store what they are given without checks. isImage,
 * isCover and getClipLen derive their answers from the stored source type, type code and clip
 * range.
 */
package com.selvanex.mobile.engine.model;

import teldedex.engine.base.QRange;

/**
 * A clip as read back from an engine clip: file, ranges, reverse state and effect counts.
 */
public class ClipModel {
    /**
     * The only public field; callers read and write it directly, as it has no accessor.
     */
    public QRange mClipSrcRange;
    private int mClipIndex;
    private int mType;
    /**
     * Boxed, so a source type that was never set stays null, which isImage treats as not a
     * picture.
     */
    private Integer mSrcType;
    private String mClipFilePath;
    private String mClipReverseFilePath;
    /**
     * getClipLen reads index 1 of this range.
     */
    private QRange mClipRange;
    private QRange mClipTrimReverseRange;
    private QRange mClipDunbiRange;
    private int mSourceDuration;
    private int mTransDuration;
    /**
     * Boxed: getmRotate returns null when no rotation was set, so callers that unbox it must check
     * first.
     */
    private Integer mRotate;
    private int mEffectCount;
    private int mTextCount;
    private int mDubCount;
    private Boolean bIsReverseMode;
    private boolean isClipReverse;
    private boolean clipReverseTrimMode;
    private boolean clipSrcFileMissing;
    private boolean pipClip;
    private boolean mvClip;

    public int getmClipIndex() {
        return mClipIndex;
    }

    public void setmClipIndex(int index) {
        mClipIndex = index;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int type) {
        mType = type;
    }

    public void setmSrcType(Integer srcType) {
        mSrcType = srcType;
    }

    /** Source type 1 is a picture. */
    public boolean isImage() {
        // Comparing the Integer with 1 unboxes it, and the null test first keeps an unset type
        // from throwing NullPointerException.
        return mSrcType != null && mSrcType == 1;
    }

    /** Type 3 is a theme cover clip. */
    public boolean isCover() {
        return mType == 3;
    }

    public String getmClipFilePath() {
        return mClipFilePath;
    }

    public void setmClipFilePath(String path) {
        mClipFilePath = path;
    }

    public void setmClipReverseFilePath(String path) {
        mClipReverseFilePath = path;
    }

    public QRange getmClipRange() {
        return mClipRange;
    }

    public void setmClipRange(QRange range) {
        mClipRange = range;
    }

    /** Length of the clip range. */
    public int getClipLen() {
        // A missing range counts as length 0 rather than failing.
        return mClipRange == null ? 0 : mClipRange.get(1);
    }

    public QRange getmClipTrimReverseRange() {
        return mClipTrimReverseRange;
    }

    public void setmClipTrimReverseRange(QRange range) {
        mClipTrimReverseRange = range;
    }

    public void setmClipDunbiRange(QRange range) {
        mClipDunbiRange = range;
    }

    public void setmSourceDuration(int duration) {
        mSourceDuration = duration;
    }

    public int getmTransDuration() {
        return mTransDuration;
    }

    public void setmTransDuration(int duration) {
        mTransDuration = duration;
    }

    public Integer getmRotate() {
        return mRotate;
    }

    public void setmRotate(Integer rotate) {
        mRotate = rotate;
    }

    public void setmEffectCount(int count) {
        mEffectCount = count;
    }

    public void setmTextCount(int count) {
        mTextCount = count;
    }

    public void setmDubCount(int count) {
        mDubCount = count;
    }

    public void setbIsReverseMode(Boolean reverseMode) {
        bIsReverseMode = reverseMode;
    }

    public boolean isClipReverse() {
        return isClipReverse;
    }

    public void setIsClipReverse(boolean reverse) {
        isClipReverse = reverse;
    }

    public boolean isClipReverseTrimMode() {
        return clipReverseTrimMode;
    }

    public void setClipReverseTrimMode(boolean mode) {
        clipReverseTrimMode = mode;
    }

    public void setClipSrcFileMissing(boolean missing) {
        clipSrcFileMissing = missing;
    }

    public void setPIPClip(boolean pip) {
        pipClip = pip;
    }

    public void setMVClip(boolean mv) {
        mvClip = mv;
    }
}
