/*
 * A Parcelable carrier for camera launch options, built through its Builder and sent by
 * CameraRouter as a parcelable extra. writeToParcel and the Parcel constructor must keep the same
 * field order: two ints, then the boolean as one byte.
 */
package com.selvanex.teldedex.router.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the camera is opened: new project or not, capture mode, new-camera flag.
 */
public class CameraIntentInfo implements Parcelable {
    public int newPrj;
    public int captureMode;
    public boolean bNewCam;

    public CameraIntentInfo() {
    }

    protected CameraIntentInfo(Parcel in) {
        newPrj = in.readInt();
        captureMode = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        bNewCam = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newPrj);
        dest.writeInt(captureMode);
        dest.writeByte((byte) (bNewCam ? 1 : 0));
    }

    public static final Creator<CameraIntentInfo> CREATOR = new Creator<CameraIntentInfo>() {
        @Override
        public CameraIntentInfo createFromParcel(Parcel in) {
            return new CameraIntentInfo(in);
        }

        @Override
        public CameraIntentInfo[] newArray(int size) {
            return new CameraIntentInfo[size];
        }
    };

    public static class Builder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * built object.
         */
        private final CameraIntentInfo info = new CameraIntentInfo();

        public Builder setNewPrj(int newPrj) {
            info.newPrj = newPrj;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            info.captureMode = captureMode;
            return this;
        }

        public Builder setbNewCam(boolean bNewCam) {
            info.bNewCam = bNewCam;
            return this;
        }

        public CameraIntentInfo build() {
            return info;
        }
    }
}
