/*
 * Carries GIF export settings between Android components as a Parcelable. writeToParcel flattens
 * the frame rate and size into three ints, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.selvanex.mobile.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvanex.mobile.engine.entity.VeMSize;

/** GIF export settings: frame rate and size (passed to the export screen as a Parcelable). */
public class GifExpModel implements Parcelable {
    public int expFps = 10;
    public VeMSize expSize;

    public GifExpModel() {
    }

    protected GifExpModel(Parcel in) {
        expFps = in.readInt();
        int width = in.readInt();
        int height = in.readInt();
        // A width of -1 marks a null size on the wire, so any negative width read here restores
        // null instead of building a VeMSize.
        expSize = width < 0 ? null : new VeMSize(width, height);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(expFps);
        dest.writeInt(expSize == null ? -1 : expSize.width);
        dest.writeInt(expSize == null ? -1 : expSize.height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GifExpModel> CREATOR = new Creator<GifExpModel>() {
        @Override
        public GifExpModel createFromParcel(Parcel in) {
            return new GifExpModel(in);
        }

        @Override
        public GifExpModel[] newArray(int size) {
            return new GifExpModel[size];
        }
    };
}
