/*
 * Holds the settings for an image crop: the aspect ratio, the output size in pixels, a
 * face-detection flag and the output format. It travels between components as a Parcelable. The
 * private Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.bradalio.component.syscamera.request;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describing the demand parameter passed to auto-cut, such as the ratio to crop, the size of the crop.
 */
public class CropOption implements Parcelable {

    public int aspectX = 1;           // 剪切的宽高比例X
    public int aspectY = 1;           // 剪切的宽高比例Y

    public int outputX = 250;         // 剪切宽度
    public int outputY = 250;         // 剪切高度
    public boolean noFaceDetection = false;  // 是否取消人脸识别

    public Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;  // 图片格式，默认JPEG

    public CropOption() {
    }

    /**
     * Sets a square output of size by size pixels and keeps the default 1:1 aspect ratio.
     */
    public CropOption(int size) {
        outputX = size;
        outputY = size;
    }

    private CropOption(Parcel in) {
        aspectX = in.readInt();
        aspectY = in.readInt();

        outputX = in.readInt();
        outputY = in.readInt();
        noFaceDetection = in.readByte() != 0;

        // -1 marks a null format; any other value is an ordinal into
        // Bitmap.CompressFormat.values(), so both sides depend on the enum's order.
        int tmpCompressFormat = in.readInt();
        outputFormat = tmpCompressFormat == -1 ? null : Bitmap.CompressFormat.values()[tmpCompressFormat];
    }

    public static final Creator<CropOption> CREATOR = new Creator<CropOption>() {
        public CropOption createFromParcel(Parcel in) {
            return new CropOption(in);
        }

        public CropOption[] newArray(int size) {
            return new CropOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeInt(outputX);
        dest.writeInt(outputY);
        dest.writeByte((byte) (noFaceDetection ? 1 : 0));
        // A null format is written as -1, matching the check in the Parcel constructor.
        dest.writeInt(outputFormat == null ? -1 : outputFormat.ordinal());
    }
}
