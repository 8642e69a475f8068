/*
 * Describes one picked media item and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching encodings. readRange and writeRange share a presence-byte format for the three
 * VeRange fields, and the stream size uses the same pattern.
 */
package com.selvanex.mobile.engine.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;

/**
 * A picked media item before it becomes a clip: raw file, chosen range, crop, rotation and the
 * exported (transcoded) file if any.
 */
public class TrimedClipItemDataModel implements Cloneable, Parcelable {
    public String mId;
    public String mRawFilePath;
    public String mExportPath;
    public String mClipSourceFilePath;
    public boolean isImage;
    public boolean isExported;
    /**
     * These boxed flags default to FALSE but can be null after unparceling if null was written,
     * since writeValue and readValue carry null.
     */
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

    public TrimedClipItemDataModel() {
    }

    protected TrimedClipItemDataModel(Parcel in) {
        mId = in.readString();
        mRawFilePath = in.readString();
        mExportPath = in.readString();
        mClipSourceFilePath = in.readString();
        // Primitive booleans travel as single bytes, 1 for true; any nonzero byte reads back as
        // true.
        isImage = in.readByte() != 0;
        isExported = in.readByte() != 0;
        bCrop = (Boolean) in.readValue(Boolean.class.getClassLoader());
        bCropFeatureEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        bNeedTranscode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cropRect = in.readParcelable(Rect.class.getClassLoader());
        mCropRange = readRange(in);
        mTrimVeRange = readRange(in);
        mVeRangeInRawVideo = readRange(in);
        // Presence byte first: a 0 means mStreamSizeVe was null and no width or height ints
        // follow.
        if (in.readByte() != 0) {
            // Width is read into a local first, so the two readInt calls run in the written order,
            // width then height.
            int w = in.readInt();
            mStreamSizeVe = new VeMSize(w, in.readInt());
        }
        mRotate = (Integer) in.readValue(Integer.class.getClassLoader());
        mEncType = in.readInt();
        digitalWaterMarkCode = in.readString();
        mThumbKey = (Long) in.readValue(Long.class.getClassLoader());
        mThumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        repeatCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mRawFilePath);
        dest.writeString(mExportPath);
        dest.writeString(mClipSourceFilePath);
        dest.writeByte((byte) (isImage ? 1 : 0));
        dest.writeByte((byte) (isExported ? 1 : 0));
        dest.writeValue(bCrop);
        dest.writeValue(bCropFeatureEnable);
        dest.writeValue(bNeedTranscode);
        // cropRect and mThumbnail are written as Parcelables, which can carry null, so they need
        // no presence byte.
        dest.writeParcelable(cropRect, flags);
        writeRange(dest, mCropRange);
        writeRange(dest, mTrimVeRange);
        writeRange(dest, mVeRangeInRawVideo);
        dest.writeByte((byte) (mStreamSizeVe != null ? 1 : 0));
        if (mStreamSizeVe != null) {
            dest.writeInt(mStreamSizeVe.width);
            dest.writeInt(mStreamSizeVe.height);
        }
        dest.writeValue(mRotate);
        dest.writeInt(mEncType);
        dest.writeString(digitalWaterMarkCode);
        dest.writeValue(mThumbKey);
        dest.writeParcelable(mThumbnail, flags);
        dest.writeValue(repeatCount);
    }

    /**
     * Writes 1 followed by position and length for a range, or a lone 0 for null; readRange must
     * mirror this exactly.
     */
    private static void writeRange(Parcel dest, VeRange range) {
        dest.writeByte((byte) (range != null ? 1 : 0));
        if (range != null) {
            dest.writeInt(range.getmPosition());
            dest.writeInt(range.getmTimeLength());
        }
    }

    private static VeRange readRange(Parcel in) {
        if (in.readByte() == 0) {
            return null;
        }
        // Position is read before length to match writeRange; for example the values 1, 500, 3000
        // give a range at 500 with length 3000.
        int position = in.readInt();
        return new VeRange(position, in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrimedClipItemDataModel> CREATOR = new Creator<TrimedClipItemDataModel>() {
        @Override
        public TrimedClipItemDataModel createFromParcel(Parcel in) {
            return new TrimedClipItemDataModel(in);
        }

        @Override
        public TrimedClipItemDataModel[] newArray(int size) {
            return new TrimedClipItemDataModel[size];
        }
    };

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public TrimedClipItemDataModel clone() throws CloneNotSupportedException {
        try {
            TrimedClipItemDataModel copy = (TrimedClipItemDataModel) super.clone();
            // Mutable parts (the Rect, the three ranges and the stream size) get new objects so
            // edits to the copy leave this item untouched; mThumbnail stays shared.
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
