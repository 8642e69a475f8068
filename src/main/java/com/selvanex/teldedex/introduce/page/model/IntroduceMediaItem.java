/*
 * Holds one media entry: an image flag, a preview URL, a cover URL and a width and height. An item
 * is made either through the Builder or by reading it back from a Parcel. writeToParcel and
 * CREATOR must handle the five fields in the same order, because the Parcel stores only the values
 * one after another.
 */
package com.selvanex.teldedex.introduce.page.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntroduceMediaItem implements Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them: flag byte, previewUrl,
     * coverUrl, width, height. Swapping two reads of the same type, such as the two strings, would
     * silently put each value in the other field.
     */
    public static final Parcelable.Creator<IntroduceMediaItem> CREATOR = new Parcelable.Creator<IntroduceMediaItem>() {
        @Override
        public final IntroduceMediaItem createFromParcel(Parcel parcel) {
            IntroduceMediaItem introduceMediaItem = new IntroduceMediaItem();
            // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel stores.
            introduceMediaItem.isImage = parcel.readByte() != 0;
            introduceMediaItem.previewUrl = parcel.readString();
            introduceMediaItem.coverUrl = parcel.readString();
            introduceMediaItem.width = parcel.readInt();
            introduceMediaItem.height = parcel.readInt();
            return introduceMediaItem;
        }

        @Override
        public final IntroduceMediaItem[] newArray(int i) {
            return new IntroduceMediaItem[i];
        }
    };
    private boolean isImage;
    private String previewUrl;
    private String coverUrl;
    private int width;
    private int height;

    /**
     * CREATOR needs this constructor so it can assign the fields directly; until then they hold
     * false, null and 0.
     */
    public IntroduceMediaItem() {

    }

    /**
     * Copies the builder's values at the moment build is called, so later setter calls on the same
     * builder do not change an item that was already built.
     */
    private IntroduceMediaItem(Builder builder) {
        this.isImage = builder.isImage;
        this.previewUrl = builder.previewUrl;
        this.coverUrl = builder.coverUrl;
        this.width = builder.width;
        this.height = builder.height;
    }

    @Override
    public int describeContents() {
        // Returns 0 to report that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isImage() {
        return this.isImage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The boolean is stored as the byte 1 or 0.
        parcel.writeByte(this.isImage ? (byte) 1 : (byte) 0);
        parcel.writeString(this.previewUrl);
        parcel.writeString(this.coverUrl);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    /**
     * Any field that is never set stays false, null or 0. Each setter returns the same builder so
     * calls can be chained, and each build call creates a new item.
     */
    public static final class Builder {
        private boolean isImage;
        private String previewUrl;
        private String coverUrl;
        private int width;
        private int height;

        public final IntroduceMediaItem build() {
            return new IntroduceMediaItem(this);
        }

        public final Builder coverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public final Builder height(int height) {
            this.height = height;
            return this;
        }

        public final Builder isImage(boolean isImage) {
            this.isImage = isImage;
            return this;
        }

        public final Builder previewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
            return this;
        }

        public final Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
