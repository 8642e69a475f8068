/*
 * Stores one key frame of an effect in a form that survives Java serialization and deep copying.
 * save is the single copy routine: clone builds an empty frame and calls it, and it clones the
 * MaskData and Rect so the copy shares no mutable state. writeObject and readObject add the
 * keyFrameRect as a string after the default fields, so both must keep that order.
 */
package com.selvanex.mobile.engine.model.effect;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One key frame of an effect: its time (relative to the effect start and absolute), centre,
 * scale, alpha, mask and rotation.
 */
public class EffectKeyFrameRange implements Serializable, Cloneable {
    public int relativeTime;
    public int curTime;
    public int centerX;
    public int centerY;
    /**
     * Scale and alpha default to 1, so a frame made with the empty constructor is unscaled and
     * fully opaque.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float alpha = 1f;
    public MaskData maskDataValue;
    public int rotation;
    /**
     * Transient, so defaultWriteObject skips it; writeObject stores it separately.
     */
    public transient Rect keyFrameRect;
    public boolean select;

    public EffectKeyFrameRange() {
    }

    public EffectKeyFrameRange(int relativeTime, int curTime, int centerX, int centerY, float scaleX, float scaleY,
                               float alpha, MaskData maskDataValue, int rotation) {
        this.relativeTime = relativeTime;
        this.curTime = curTime;
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.alpha = alpha;
        this.maskDataValue = maskDataValue;
        this.rotation = rotation;
    }

    /** Copies every value of other into this. */
    public void save(EffectKeyFrameRange other) {
        if (other == null) {
            return;
        }
        relativeTime = other.relativeTime;
        curTime = other.curTime;
        centerX = other.centerX;
        centerY = other.centerY;
        scaleX = other.scaleX;
        scaleY = other.scaleY;
        alpha = other.alpha;
        maskDataValue = other.maskDataValue == null ? null : other.maskDataValue.clone();
        rotation = other.rotation;
        // A new Rect is made because Rect is mutable; sharing it would let edits to one frame move
        // the other.
        keyFrameRect = other.keyFrameRect == null ? null : new Rect(other.keyFrameRect);
        select = other.select;
    }

    /** keyFrameRect (a Rect, which is not Serializable) is kept in a draft as its flattened string. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The string comes after the default fields, so readObject must read it at that same point
        // in the stream.
        out.writeObject(keyFrameRect == null ? null : keyFrameRect.flattenToString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        keyFrameRect = Rect.unflattenFromString((String) in.readObject());
    }

    @Override
    public EffectKeyFrameRange clone() {
        EffectKeyFrameRange copy = new EffectKeyFrameRange();
        copy.save(this);
        return copy;
    }

    /**
     * Mask geometry of a key frame; its fields are all ints, so the shallow clone used by save
     * fully separates the copies.
     */
    public static class MaskData implements Serializable, Cloneable {
        public int rotation;
        public int centerX;
        public int centerY;
        public int radiusX;
        public int radiusY;

        @Override
        public MaskData clone() {
            try {
                return (MaskData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
