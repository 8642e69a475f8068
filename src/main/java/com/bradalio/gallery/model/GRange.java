/*
 * Holds a time range as two int ends and gives its length as right minus left, so 1000 to 4000
 * gives 3000. Being Serializable lets MediaModel write it into a Parcel whole.
 */
package com.bradalio.gallery.model;

import java.io.Serializable;

/**
 * A time range in milliseconds, held as its left and right ends.
 */
public class GRange implements Serializable {

    private int leftValue;
    private int rightValue;

    public GRange() {
    }

    public GRange(int leftValue, int rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    public void setLeftValue(int leftValue) {
        this.leftValue = leftValue;
    }

    public void setRightValue(int rightValue) {
        this.rightValue = rightValue;
    }

    /**
     * Negative when the right end is before the left.
     */
    public int getLength() {
        return rightValue - leftValue;
    }
}
