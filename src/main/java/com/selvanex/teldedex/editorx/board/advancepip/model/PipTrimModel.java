/*
 * Holds the inputs of a picture-in-picture trim: the clip, a crop rectangle, a duration and a
 * region control model. It has plain getters and setters, and only the constructor copies the crop
 * rectangle.
 */
package com.selvanex.teldedex.editorx.board.advancepip.model;

import android.graphics.Rect;

import com.selvanex.mobile.engine.model.PIPRegionControlModel;

import unnamed.ClipBean;

public class PipTrimModel {
    private ClipBean clipBean;
    private Rect cropRect;
    private int duration;
    private PIPRegionControlModel regionControlModel;

    public PipTrimModel(ClipBean clipBean, int duration, Rect cropRect, PIPRegionControlModel regionControlModel) {
        this.clipBean = clipBean;
        this.duration = duration;
        // The copy means later changes to the caller's Rect do not reach this model.
        this.cropRect = new Rect(cropRect);
        this.regionControlModel = regionControlModel;
    }

    public ClipBean getClipBean() {
        return clipBean;
    }

    /**
     * Returns the stored Rect itself, so edits made through it change this model.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    public int getDuration() {
        return duration;
    }

    public PIPRegionControlModel getRegionControlModel() {
        return regionControlModel;
    }

    public void setClipBean(ClipBean clipBean) {
        this.clipBean = clipBean;
    }

    /**
     * Unlike the constructor, this keeps the given Rect without copying it, so the caller and the
     * model then share one object.
     */
    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRegionControlModel(PIPRegionControlModel regionControlModel) {
        this.regionControlModel = regionControlModel;
    }
}
