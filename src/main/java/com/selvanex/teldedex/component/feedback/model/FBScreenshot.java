package com.selvanex.teldedex.component.feedback.model;

import android.graphics.Bitmap;

/**
 * One tile of the screenshot strip: a picked screenshot (its bitmap) or the "add" tile (a drawable).
 */
public class FBScreenshot {
    private Bitmap mCover;
    private int resId;
    private final boolean addFlag;

    public FBScreenshot(int resId, boolean addFlag) {
        this.resId = resId;
        this.addFlag = addFlag;
    }

    public FBScreenshot(Bitmap cover, boolean addFlag) {
        this.mCover = cover;
        this.addFlag = addFlag;
    }

    public Bitmap getmCover() {
        return mCover;
    }

    public int getResId() {
        return resId;
    }

    public boolean isAddFlag() {
        return addFlag;
    }
}
