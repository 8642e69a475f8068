/*
 * Holds one colour pick for a kit effect (an argb array, a precision and the picked point) as a
 * Serializable value whose clone gives an independent copy.
 */
package com.selvanex.mobile.engine.model;

import java.io.Serializable;

/** A colour pick of a kit effect (cut-out colour and precision) with its position. */
public class PrecisionModel implements Serializable, Cloneable {
    public int[] argb;
    private int precision;
    private float x;
    private float y;

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public PrecisionModel clone() {
        try {
            PrecisionModel copy = (PrecisionModel) super.clone();
            // super.clone copies only the array reference, so argb is cloned too; without it,
            // editing the copy's colours would change the original.
            copy.argb = argb == null ? null : argb.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
