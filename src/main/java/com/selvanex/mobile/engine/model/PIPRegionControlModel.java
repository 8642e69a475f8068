package com.selvanex.mobile.engine.model;

import android.graphics.Rect;

/** The crop region of a picture-in-picture element and whether a file was put into it. */
public class PIPRegionControlModel {
    private Rect mVideoCropRegion;
    private boolean addedFile;

    public Rect getmVideoCropRegion() {
        return mVideoCropRegion;
    }

    public void setmVideoCropRegion(Rect region) {
        mVideoCropRegion = region;
    }

    public boolean isAddedFile() {
        return addedFile;
    }

    public void setAddedFile(boolean addedFile) {
        this.addedFile = addedFile;
    }
}
