/*
 * Parcelable holder for one timeline clip's cover: path, engine id, cover model, selection type,
 * clip index and clip type. The cover model is not set on construction; calcCoverModel derives it
 * from filePath on demand, so filePath must be set first, or setCoverModel sets it directly.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Enums travel
 * as ordinals, with -1 standing for null.
 */
package com.selvanex.teldedex.supertimeline.thumbnail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.TimelineItem;

public class TimeLineCoverBeanData implements Parcelable {
    public String filePath;
    public String engineId;
    public BitmapCoverModel coverModel;
    public TimelineItem.ClipType selectType;
    public int clipIndex;
    public int clipType;

    public TimeLineCoverBeanData() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; a change to one side must be made on the
     * other.
     */
    protected TimeLineCoverBeanData(Parcel in) {
        filePath = in.readString();
        engineId = in.readString();
        int tmpCoverModel = in.readInt();
        // The ordinal maps back through values(), so reordering BitmapCoverModel constants would
        // decode a different model from an already written parcel.
        coverModel = tmpCoverModel == -1 ? null : BitmapCoverModel.values()[tmpCoverModel];
        int tmpSelectType = in.readInt();
        selectType = tmpSelectType == -1 ? null : TimelineItem.ClipType.values()[tmpSelectType];
        clipIndex = in.readInt();
        clipType = in.readInt();
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public int getClipType() {
        return clipType;
    }

    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    /**
     * Used by Android to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Creator<TimeLineCoverBeanData> CREATOR = new Creator<TimeLineCoverBeanData>() {
        @Override
        public TimeLineCoverBeanData createFromParcel(Parcel in) {
            return new TimeLineCoverBeanData(in);
        }

        @Override
        public TimeLineCoverBeanData[] newArray(int size) {
            return new TimeLineCoverBeanData[size];
        }
    };

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public void setSelectType(TimelineItem.ClipType selectType) {
        this.selectType = selectType;
    }

    public BitmapCoverModel getCoverModel() {
        return coverModel;
    }

    /**
     * Overwrites any model set earlier. The match is case-insensitive: "a.WEBP" gives Gif, "b.Png"
     * gives Pic, and "clip.mp4", a null path or a path with no extension give Video.
     */
    public void calcCoverModel() {
        coverModel = BitmapCoverModel.Video;
        String extFileName = getFileExtFromAbPath(filePath);
        if (!TextUtils.isEmpty(extFileName)) {
            if (extFileName.equalsIgnoreCase(".gif") || extFileName.equalsIgnoreCase(".webp")) {
                coverModel = BitmapCoverModel.Gif;
            } else if (extFileName.equalsIgnoreCase(".jpeg") || extFileName.equalsIgnoreCase(".jpg")
                    || extFileName.equalsIgnoreCase(".png") || extFileName.equalsIgnoreCase(".tif")
                    || extFileName.equalsIgnoreCase(".tiff") || extFileName.equalsIgnoreCase(".bmp")) {
                coverModel = BitmapCoverModel.Pic;
            }
        }
    }

    public void setCoverModel(BitmapCoverModel bitmapCoverModel) {
        coverModel = bitmapCoverModel;
    }


    public String getEngineId() {
        return engineId;
    }

    public TimelineItem.ClipType getSelectType() {
        return selectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(engineId);
        // ordinal() of a null enum would throw, hence -1, which the Parcel constructor turns back
        // into null.
        dest.writeInt(coverModel == null ? -1 : coverModel.ordinal());
        dest.writeInt(selectType == null ? -1 : selectType.ordinal());
        dest.writeInt(clipIndex);
        dest.writeInt(clipType);
    }

    /**
     * Returns the text from the last dot, dot included, or "" when filePath is null, empty, has no
     * dot or starts with its only dot.
     */
    private static String getFileExtFromAbPath(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                int idx = filePath.lastIndexOf('.');
                if (idx > 0) {
                    return filePath.substring(idx);
                }
            }
        } catch (Throwable e){
        }
        return "";
    }
}
