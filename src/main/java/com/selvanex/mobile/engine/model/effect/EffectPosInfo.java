package com.selvanex.mobile.engine.model.effect;

import android.graphics.Rect;
import android.graphics.RectF;

import com.selvanex.mobile.engine.entity.VeMSize;

import java.io.Serializable;

/**
 * Position of an effect in a 10000 x 10000 space over the stream (5000 is the centre): centre,
 * size, rotation degree and flips.
 */
public class EffectPosInfo implements Serializable, Cloneable {
    /** Engine property ids of a clip background position (centre x/y, width, height, degree). */
    public static final int PROP_CENTER_X = 1;
    public static final int PROP_CENTER_Y = 2;
    public static final int PROP_WIDTH = 3;
    public static final int PROP_HEIGHT = 4;
    public static final int PROP_DEGREE = 5;

    public float centerPosX;
    public float centerPosY;
    public float width;
    public float height;
    public float degree;
    public boolean isHorFlip;
    public boolean isVerFlip;
    public String engineId;
    public int groupId;

    public EffectPosInfo() {
    }

    public EffectPosInfo(EffectPosInfo other) {
        save(other);
    }

    /** Copies every value of other into this. */
    public void save(EffectPosInfo other) {
        if (other == null) {
            return;
        }
        centerPosX = other.centerPosX;
        centerPosY = other.centerPosY;
        width = other.width;
        height = other.height;
        degree = other.degree;
        isHorFlip = other.isHorFlip;
        isVerFlip = other.isVerFlip;
        engineId = other.engineId;
        groupId = other.groupId;
    }

    public RectF getRectArea() {
        return new RectF(centerPosX - width / 2f, centerPosY - height / 2f, centerPosX + width / 2f, centerPosY + height / 2f);
    }

    public static final float UNIT = 10000f;

    /** The area scaled from the 10000 space to the given display size (unscaled when none). */
    public Rect getRectByDisplaySize(VeMSize displaySize) {
        RectF r = getRectArea();
        float sx = displaySize == null ? 1f : displaySize.width / UNIT;
        float sy = displaySize == null ? 1f : displaySize.height / UNIT;
        return new Rect(Math.round(r.left * sx), Math.round(r.top * sy), Math.round(r.right * sx), Math.round(r.bottom * sy));
    }

    public boolean isPosEqual(EffectPosInfo other) {
        return other != null && other.centerPosX == centerPosX && other.centerPosY == centerPosY
                && other.width == width && other.height == height && other.degree == degree
                && other.isHorFlip == isHorFlip && other.isVerFlip == isVerFlip;
    }

    /** Reads centre, size and degree from engine property values. */
    public void readClip(EffectPropData[] props) {
        if (props == null) {
            return;
        }
        for (EffectPropData p : props) {
            if (p == null) {
                continue;
            }
            switch (p.mID) {
                case PROP_CENTER_X: centerPosX = p.mValue; break;
                case PROP_CENTER_Y: centerPosY = p.mValue; break;
                case PROP_WIDTH: width = p.mValue; break;
                case PROP_HEIGHT: height = p.mValue; break;
                case PROP_DEGREE: degree = p.mValue; break;
                default: break;
            }
        }
    }

    /** Writes centre, size and degree into engine property values that carry those ids. */
    public void writeClip(EffectPropData[] props) {
        if (props == null) {
            return;
        }
        for (EffectPropData p : props) {
            if (p == null) {
                continue;
            }
            switch (p.mID) {
                case PROP_CENTER_X: p.mValue = Math.round(centerPosX); break;
                case PROP_CENTER_Y: p.mValue = Math.round(centerPosY); break;
                case PROP_WIDTH: p.mValue = Math.round(width); break;
                case PROP_HEIGHT: p.mValue = Math.round(height); break;
                case PROP_DEGREE: p.mValue = Math.round(degree); break;
                default: break;
            }
        }
    }

    @Override
    public EffectPosInfo clone() throws CloneNotSupportedException {
        return new EffectPosInfo(this);
    }
}
