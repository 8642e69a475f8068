package com.selvanex.mobile.engine.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;

/**
 * A picked media item before it becomes a clip: raw file, chosen range, crop, rotation and the
 * exported (transcoded) file if any.
 */
public class TrimedClipItemDataModel implements Cloneable {
    public String mId;
    public String mRawFilePath;
    public String mExportPath;
    public String mClipSourceFilePath;
    public boolean isImage;
    public boolean isExported;
    public Boolean bCrop = Boolean.FALSE;
    public Boolean bCropFeatureEnable = Boolean.FALSE;
    public Boolean bNeedTranscode = Boolean.FALSE;
    public Rect cropRect;
    public VeRange mCropRange;
    public VeRange mTrimVeRange;
    public VeRange mVeRangeInRawVideo;
    public VeMSize mStreamSizeVe;
    public Integer mRotate = 0;
    public int mEncType;
    public String digitalWaterMarkCode;
    public Long mThumbKey;
    public Bitmap mThumbnail;
    public Integer repeatCount = 1;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public TrimedClipItemDataModel clone() {
        try {
            TrimedClipItemDataModel copy = (TrimedClipItemDataModel) super.clone();
            copy.cropRect = cropRect == null ? null : new Rect(cropRect);
            copy.mCropRange = mCropRange == null ? null : mCropRange.clone();
            copy.mTrimVeRange = mTrimVeRange == null ? null : mTrimVeRange.clone();
            copy.mVeRangeInRawVideo = mVeRangeInRawVideo == null ? null : mVeRangeInRawVideo.clone();
            copy.mStreamSizeVe = mStreamSizeVe == null ? null : new VeMSize(mStreamSizeVe.width, mStreamSizeVe.height);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
