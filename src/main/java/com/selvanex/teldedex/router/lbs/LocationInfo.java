/*
 * Holds one place, with its coordinates, accuracy and address texts, and writes it to a Parcel and
 * reads it back.
 */
package com.selvanex.teldedex.router.lbs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: coordinates and address. Parcelable, so the place picker can return it in an intent.
 */
public class LocationInfo implements Parcelable {
    public double mLatitude;
    public double mLongitude;
    public float mAccuracy;
    public String mAddressStr;
    public String mAddressStrDetail;
    public String mCity;

    public LocationInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two doubles, a float, then
     * three strings. Changing one side without the other shifts every later field.
     */
    protected LocationInfo(Parcel in) {
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mAccuracy = in.readFloat();
        mAddressStr = in.readString();
        mAddressStrDetail = in.readString();
        mCity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeFloat(mAccuracy);
        dest.writeString(mAddressStr);
        dest.writeString(mAddressStrDetail);
        dest.writeString(mCity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field that Parcelable lookup uses to rebuild instances, so it must
     * stay public and keep this name.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
