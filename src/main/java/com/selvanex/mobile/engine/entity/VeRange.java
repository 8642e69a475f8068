/*
 * Describes a range with two ends: getLimitValue is the exclusive end and getEndPosition is the
 * inclusive last time. contains uses the exclusive end, while equals and hashCode use the two raw
 * fields. Both fields are ints, so clone can go through the copy constructor and still give a full
 * copy.
 */
package com.selvanex.mobile.engine.entity;

import java.io.Serializable;

/**
 * A time range in ms: start position and length.
 */
public class VeRange implements Serializable, Cloneable {
    private int mPosition;
    private int mTimeLength;

    public VeRange() {
    }

    public VeRange(int position, int timeLength) {
        mPosition = position;
        mTimeLength = timeLength;
    }

    /**
     * A null source leaves the new range at 0 and 0 instead of throwing.
     */
    public VeRange(VeRange range) {
        if (range != null) {
            mPosition = range.mPosition;
            mTimeLength = range.mTimeLength;
        }
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int position) {
        mPosition = position;
    }

    public int getmTimeLength() {
        return mTimeLength;
    }

    public void setmTimeLength(int timeLength) {
        mTimeLength = timeLength;
    }

    public int getLeftValue() {
        return mPosition;
    }

    public int getLength() {
        return mTimeLength;
    }

    /** Last time of the range (position plus length, less 1): the inclusive end that the effect trim bar reckons with. */
    public int getEndPosition() {
        return mPosition + mTimeLength - 1;
    }

    /** End of the range, position plus length. */
    public int getLimitValue() {
        return mPosition + mTimeLength;
    }

    /**
     * The range is half-open: for position 1000 and length 500, 1000 and 1499 are inside and 1500
     * is not, and a length of 0 or less contains nothing.
     */
    public boolean contains(int time) {
        return time >= mPosition && time < getLimitValue();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VeRange)) {
            return false;
        }
        VeRange r = (VeRange) o;
        return r.mPosition == mPosition && r.mTimeLength == mTimeLength;
    }

    @Override
    public int hashCode() {
        return mPosition * 31 + mTimeLength;
    }

    @Override
    public VeRange clone() {
        return new VeRange(this);
    }

    @Override
    public String toString() {
        return "VeRange{mPosition=" + mPosition + ", mTimeLength=" + mTimeLength + "}";
    }
}
