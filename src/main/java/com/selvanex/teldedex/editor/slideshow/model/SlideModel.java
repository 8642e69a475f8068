package com.selvanex.teldedex.editor.slideshow.model;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

/** One slot of a slideshow: its index, where it starts, the file put in it (with a thumbnail) and whether it has the focus. */
public class SlideModel {
    private int index;
    private TrimedClipItemDataModel dataModel;
    private Bitmap thumbnail;
    private boolean focus;
    private boolean hasSetSource;
    private int durationLimit;
    private int previewPos;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Where the slot starts in the preview (ms). */
    public int getPreviewPos() {
        return previewPos;
    }

    public void setPreviewPos(int previewPos) {
        this.previewPos = previewPos;
    }

    public TrimedClipItemDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(TrimedClipItemDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    /** False while the slot still shows the theme's default picture. */
    public boolean isHasSetSource() {
        return hasSetSource;
    }

    public void setHasSetSource(boolean hasSetSource) {
        this.hasSetSource = hasSetSource;
    }

    /** Longest video (ms) the slot takes; 0 for no limit. */
    public int getDurationLimit() {
        return durationLimit;
    }

    public void setDurationLimit(int durationLimit) {
        this.durationLimit = durationLimit;
    }
}
