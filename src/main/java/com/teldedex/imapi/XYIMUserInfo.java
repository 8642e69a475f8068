/*
 * Carries a user's id, nickname and avatar Uri across a Parcel. Both the Parcel constructor and
 * writeToParcel use the order userId, nickname, avatarUri.
 */
package com.teldedex.imapi;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.ParcelUtils;

public class XYIMUserInfo implements Parcelable {

    private String userId;//用户id
    private String nickname;//用户昵称
    private Uri avatarUri;//用户图像


    /**
     * The fields are private and are assigned only here, so every instance shown gets its values
     * from a Parcel.
     */
    public XYIMUserInfo(Parcel in) {
        this.userId = ParcelUtils.readString(in);
        this.nickname = ParcelUtils.readString(in);
        this.avatarUri = ParcelUtils.readParcelable(in, Uri.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing requires a non-empty userId; a null or "" id throws NullPointerException before
        // anything is written.
        if (TextUtils.isEmpty(userId)){
            throw new NullPointerException("userId  is null");
        }

        ParcelUtils.writeString(dest, userId);
        ParcelUtils.writeString(dest, nickname);
        ParcelUtils.writeParcelable(dest, avatarUri);
    }


    public static final Creator<XYIMUserInfo> CREATOR = new Creator<XYIMUserInfo>() {
        @Override
        public XYIMUserInfo createFromParcel(Parcel in) {
            return new XYIMUserInfo(in);
        }

        @Override
        public XYIMUserInfo[] newArray(int size) {
            return new XYIMUserInfo[size];
        }
    };
}
