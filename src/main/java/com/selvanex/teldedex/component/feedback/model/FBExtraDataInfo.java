/*
 * Carries the feedback screen's launch options between Android components as a Parcelable.
 * writeToParcel writes the ten fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two methods must always change
 * together.
 */
package com.selvanex.teldedex.component.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where feedback was opened from and how to reach support: source (0 default, 1 template,
 * 2 course, 3 settings), the video digest, the QQ group numbers and chat scheme, the language and
 * an issue to open directly.
 */
public class FBExtraDataInfo implements Parcelable {
    public int from;
    public String puiddigest;
    public String templateQQNumber;
    public String courseQQNumber;
    public boolean isTemplateCourseFeedback;
    public String language;
    public long fbID;
    public boolean isOpenQQ;
    public String feedbackOpenQQScheme;
    public String feedbackQQNumber;

    public FBExtraDataInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so swapping two reads of the same kind would silently swap values, and a read of the
     * wrong kind shifts every later read.
     */
    protected FBExtraDataInfo(Parcel in) {
        from = in.readInt();
        puiddigest = in.readString();
        templateQQNumber = in.readString();
        courseQQNumber = in.readString();
        // Booleans travel as one byte; any non-zero byte reads back as true, matching the 1 or 0
        // written below.
        isTemplateCourseFeedback = in.readByte() != 0;
        language = in.readString();
        fbID = in.readLong();
        isOpenQQ = in.readByte() != 0;
        feedbackOpenQQScheme = in.readString();
        feedbackQQNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(from);
        dest.writeString(puiddigest);
        dest.writeString(templateQQNumber);
        dest.writeString(courseQQNumber);
        dest.writeByte((byte) (isTemplateCourseFeedback ? 1 : 0));
        dest.writeString(language);
        dest.writeLong(fbID);
        dest.writeByte((byte) (isOpenQQ ? 1 : 0));
        dest.writeString(feedbackOpenQQScheme);
        dest.writeString(feedbackQQNumber);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray serves
     * typed arrays of them.
     */
    public static final Creator<FBExtraDataInfo> CREATOR = new Creator<FBExtraDataInfo>() {
        @Override
        public FBExtraDataInfo createFromParcel(Parcel in) {
            return new FBExtraDataInfo(in);
        }

        @Override
        public FBExtraDataInfo[] newArray(int size) {
            return new FBExtraDataInfo[size];
        }
    };
}
