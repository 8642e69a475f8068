/*
 * Holds the text bubbles of a subtitle template, each with text, default text, font, colour,
 * alignment, stroke and shadow, plus a flag for the template's text animation. getDftTextBubble
 * makes sure a first bubble exists, so callers can always write to it. Copies go deep: cloning the
 * info copies each bubble through TextBubble.copy, which in turn clones the stroke and shadow, so
 * a clone shares no mutable object with its source.
 */
package com.selvanex.mobile.engine.model.effect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The text pieces of a subtitle template; the first one is the default piece.
 */
public class TextBubbleInfo implements Serializable, Cloneable {
    public List<TextBubble> mTextBubbleList = new ArrayList<>();
    /** Whether the text animation of the template plays. */
    public boolean isAnimOn = true;

    public TextBubble getDftTextBubble() {
        // An empty list gets a fresh bubble appended here, so this getter changes the list and
        // never returns null.
        if (mTextBubbleList.isEmpty()) {
            mTextBubbleList.add(new TextBubble());
        }
        return mTextBubbleList.get(0);
    }

    /** Sets the text of the default piece. */
    public void setText(String text) {
        // Because it goes through getDftTextBubble, this also creates the first bubble when none
        // exists.
        getDftTextBubble().mText = text;
    }

    /**
     * Only existing bubbles are touched, so on an empty list this does nothing.
     */
    public void setAllFontPath(String fontPath) {
        for (TextBubble bubble : mTextBubbleList) {
            bubble.mFontPath = fontPath;
        }
    }

    @Override
    public TextBubbleInfo clone() {
        // Starting from a new info gives the copy its own ArrayList rather than the source's.
        TextBubbleInfo copy = new TextBubbleInfo();
        for (TextBubble bubble : mTextBubbleList) {
            copy.isAnimOn = isAnimOn;
        copy.mTextBubbleList.add(bubble.copy());
        }
        return copy;
    }

    public static class TextBubble implements Serializable, Cloneable {
        public String mText;
        public String mDftText;
        public String mFontPath;
        public int mTextColor = 0xFFFFFFFF;
        public int mTextAlignment;
        public StrokeInfo mStrokeInfo = new StrokeInfo();
        public ShadowInfo mShadowInfo = new ShadowInfo();

        /** Takes over all values of other (copies of its stroke and shadow). */
        public void save(TextBubble other) {
            if (other == null) {
                return;
            }
            // Copying other first gives this bubble its own stroke and shadow objects rather than
            // other's, so later edits to either side stay apart.
            TextBubble copy = other.copy();
            mText = copy.mText;
            mDftText = copy.mDftText;
            mFontPath = copy.mFontPath;
            mTextColor = copy.mTextColor;
            mTextAlignment = copy.mTextAlignment;
            mStrokeInfo = copy.mStrokeInfo;
            mShadowInfo = copy.mShadowInfo;
        }

        @Override
        public TextBubble clone() throws CloneNotSupportedException {
            // Delegates to copy, which never throws the declared checked exception.
            return copy();
        }

        /** clone() for callers that don't catch. */
        public TextBubble copy() {
            try {
                TextBubble copy = (TextBubble) super.clone();
                // super.clone shares references, so the two nested objects are cloned again; a
                // null stroke or shadow stays null.
                copy.mStrokeInfo = mStrokeInfo == null ? null : mStrokeInfo.clone();
                copy.mShadowInfo = mShadowInfo == null ? null : mShadowInfo.clone();
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static class StrokeInfo implements Serializable, Cloneable {
        public int strokeColor;
        public float strokeWPersent;

        @Override
        public StrokeInfo clone() {
            try {
                // Both fields are primitives, so the shallow copy is complete.
                return (StrokeInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static class ShadowInfo implements Serializable, Cloneable {
        private boolean bEnableShadow;
        private int mShadowColor;
        private float mShadowBlurRadius;

        public boolean isbEnableShadow() {
            return bEnableShadow;
        }

        public void setbEnableShadow(boolean enable) {
            bEnableShadow = enable;
        }

        public int getmShadowColor() {
            return mShadowColor;
        }

        public void setmShadowColor(int color) {
            mShadowColor = color;
        }

        public float getmShadowBlurRadius() {
            return mShadowBlurRadius;
        }

        public void setmShadowBlurRadius(float radius) {
            mShadowBlurRadius = radius;
        }

        @Override
        public ShadowInfo clone() {
            try {
                // As with StrokeInfo, the fields are primitives, so the shallow copy is complete.
                return (ShadowInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
