/*
 * Keeps the editor state of a sticker or text: a template path, an EffectPosInfo for placement,
 * and a TextBubbleInfo whose first bubble holds the text, colour, font and shadow. Most text
 * accessors go through getTextBubble, so they touch only that default bubble. Area helpers derive
 * rectangles from the position, and copyStateFrom takes over another state's position and,
 * optionally, its text.
 */
package com.selvanex.mobile.engine.model.effect;

import android.graphics.RectF;

import com.selvanex.mobile.engine.entity.VeRange;

import java.io.Serializable;

/**
 * What the editor shows of a sticker or text: template, position and text pieces.
 */
public class ScaleRotateViewState implements Serializable, Cloneable {
    public String mStylePath;
    public EffectPosInfo mEffectPosInfo = new EffectPosInfo();
    public TextBubbleInfo mTextBubbleInfo = new TextBubbleInfo();
    public boolean bNeedTranslate;
    /** The state still has the template's own text and place. */
    public boolean isDftTemplate;
    public int mLineNum = 1;
    public int mMinDuration;
    private boolean animOn;
    private String defaultInputText;
    private VeRange destRange;
    private Object shadowInfo;

    /**
     * Returns null only when mTextBubbleInfo is null; otherwise getDftTextBubble appends an empty
     * bubble to an empty list, so even a read can grow the list.
     */
    public TextBubbleInfo.TextBubble getTextBubble() {
        return mTextBubbleInfo == null ? null : mTextBubbleInfo.getDftTextBubble();
    }

    public String getTextBubbleText() {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        return bubble == null ? null : bubble.mText;
    }

    public void setTextBubbleText(String text) {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        if (bubble != null) {
            bubble.mText = text;
        }
    }

    public String getTextBubbleDftText() {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        return bubble == null ? null : bubble.mDftText;
    }

    public void setTextBubbleDftText(String text) {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        if (bubble != null) {
            bubble.mDftText = text;
        }
    }

    public int getTextColor() {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        // With no bubble info the colour reads as 0, while a fresh bubble starts at 0xFFFFFFFF.
        return bubble == null ? 0 : bubble.mTextColor;
    }

    public void setTextColor(int color) {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        if (bubble != null) {
            bubble.mTextColor = color;
        }
    }

    public String getTextFontPath() {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        return bubble == null ? null : bubble.mFontPath;
    }

    /**
     * Unlike the other text setters, this reaches every bubble and not just the default one; an
     * empty list stays empty.
     */
    public void setFontPath(String fontPath) {
        if (mTextBubbleInfo != null) {
            mTextBubbleInfo.setAllFontPath(fontPath);
        }
    }

    public void setShadowInfo(TextBubbleInfo.ShadowInfo info) {
        TextBubbleInfo.TextBubble bubble = getTextBubble();
        if (bubble != null) {
            bubble.mShadowInfo = info;
        }
    }

    public boolean isAnimOn() {
        return animOn;
    }

    public void setAnimOn(boolean on) {
        animOn = on;
    }

    public String getDefaultInputText() {
        return defaultInputText;
    }

    public void setDefaultInputText(String text) {
        defaultInputText = text;
    }

    public VeRange getDestRange() {
        return destRange;
    }

    public void setDestRange(VeRange range) {
        destRange = range;
    }

    public RectF getRectArea() {
        return mEffectPosInfo.getRectArea();
    }

    /** The area with its size scaled around the centre. */
    public RectF getRectArea(float scale) {
        // Each side grows by half the extra size, which keeps the centre fixed. For example, a
        // 2000 x 1000 area with scale 1.5 gets dx 500 and dy 250 and becomes 3000 x 1500; a scale
        // below 1 shrinks it.
        RectF r = getRectArea();
        float dx = r.width() * (scale - 1f) / 2f;
        float dy = r.height() * (scale - 1f) / 2f;
        return new RectF(r.left - dx, r.top - dy, r.right + dx, r.bottom + dy);
    }

    /** Takes position (and, when withText, the text pieces) from from, keeping own template. */
    public void copyStateFrom(boolean withText, ScaleRotateViewState from, ScaleRotateViewState old) {
        if (from == null) {
            return;
        }
        // The position is copied, not shared, so later edits to from do not move this state; the
        // template path stays as it is.
        mEffectPosInfo = from.mEffectPosInfo == null ? null : new EffectPosInfo(from.mEffectPosInfo);
        // When withText is false, or from has no bubble info, this state keeps its own text
        // bubbles.
        if (withText && from.mTextBubbleInfo != null) {
            mTextBubbleInfo = from.mTextBubbleInfo.clone();
        }
        mLineNum = from.mLineNum;
        animOn = from.animOn;
    }

    @Override
    public ScaleRotateViewState clone() throws CloneNotSupportedException {
        try {
            ScaleRotateViewState copy = (ScaleRotateViewState) super.clone();
            // super.clone shares every reference, so these three are replaced with copies, while
            // mStylePath, defaultInputText and shadowInfo stay shared.
            copy.mEffectPosInfo = mEffectPosInfo == null ? null : mEffectPosInfo.clone();
            copy.mTextBubbleInfo = mTextBubbleInfo == null ? null : mTextBubbleInfo.clone();
            copy.destRange = destRange == null ? null : destRange.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
