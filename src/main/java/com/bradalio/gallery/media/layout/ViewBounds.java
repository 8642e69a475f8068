/*
 * Holds a view with its left, top, right and bottom edges plus a snapshot of top and bottom.
 * setTop and setBottom move only the current edges, while getOrigTop and getOrigBottom keep the
 * values from the constructor or the last setBounds, so callers can measure or undo a vertical
 * shift.
 */
package com.bradalio.gallery.media.layout;

import android.view.View;

public class ViewBounds {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private int origTop;
    private int origBottom;
    private View mView;


    public ViewBounds(View view, int left, int top, int right, int bottom) {
        this.mView = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        origTop = top;
        origBottom = bottom;
    }

    public int getOrigBottom() {
        return origBottom;
    }

    public int getOrigTop() {
        return origTop;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public View getView() {
        return mView;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Unlike setTop and setBottom, this also resets the original top and bottom, making the new
     * bounds the baseline.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        origTop = top;
        origBottom = bottom;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
