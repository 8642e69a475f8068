/*
 * Carries one media item or template slot, filled by the Builder or the setters. writeToParcel and
 * the Parcel constructor pass it between Android components, writing and reading the fields in one
 * fixed order. coverItem copies the media fields from one model to another, and both copy and
 * clearMedia go through it, so the fields it copies are the ones a copy gets and a clear resets.
 * id, pitDuration, order and mediaViewType stay with the slot. Equality needs both filePath and id
 * to match, while the hash uses id alone.
 */
package com.bradalio.gallery.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One picked photo, video or GIF: where its file is, what kind it is (sourceType 0 video, 1 photo),
 * and the range and crop of it to use. In a template board the model is a slot: id and pitDuration
 * belong to the slot, the rest to the media that fills it.
 */
public class MediaModel implements Parcelable {

    /**
     * The slot's key: hashCode uses it alone, equals needs it to match, and coverItem never
     * changes it.
     */
    private String id;
    private String name;
    private String filePath;
    private String rawFilepath;
    /**
     * GalleryViewHolder shows the duration label only when this is 0 and duration is above 0.
     */
    private int sourceType;
    private long duration;
    private int rotation;
    private int width;
    private int height;
    /**
     * Held by reference: copy and coverItem share the same GRange object with the source model.
     */
    private GRange rangeInFile;
    private GRange cropRange;
    /**
     * Belongs to the slot, so coverItem neither copies nor clears it;
     * MediaSpeedInfo.getPitDuration reads it by slot index.
     */
    private long pitDuration;
    private String netCoverUrl;
    private boolean needDownload;
    private String eyefulId;
    private EeyeFulTempInfo eeyeFulTempInfo;
    /**
     * Three states: null until set, then true or false through setCropped; clearMedia sets it back
     * to null.
     */
    private Boolean cropped;
    /**
     * The crop in units of 1/10000 of the frame's width and height.
     */
    private Rect cropRect;
    /**
     * order and mediaViewType stay with the slot: coverItem skips them, so copy sets them itself.
     */
    private int order;
    private int mediaViewType;

    /**
     * Sets fields directly on one MediaModel it creates up front; fields it has no method for,
     * such as order or cropRect, keep their defaults.
     */
    public static class Builder {
        private final MediaModel model = new MediaModel();

        public Builder id(String id) {
            model.id = id;
            return this;
        }

        public Builder name(String name) {
            model.name = name;
            return this;
        }

        public Builder filePath(String filePath) {
            model.filePath = filePath;
            return this;
        }

        public Builder rawFilepath(String rawFilepath) {
            model.rawFilepath = rawFilepath;
            return this;
        }

        public Builder sourceType(int sourceType) {
            model.sourceType = sourceType;
            return this;
        }

        public Builder duration(long duration) {
            model.duration = duration;
            return this;
        }

        public Builder rotation(int rotation) {
            model.rotation = rotation;
            return this;
        }

        public Builder setWidth(int width) {
            model.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            model.height = height;
            return this;
        }

        public Builder rangeInFile(GRange rangeInFile) {
            model.rangeInFile = rangeInFile;
            return this;
        }

        public Builder cropRange(GRange cropRange) {
            model.cropRange = cropRange;
            return this;
        }

        public Builder pitDuration(long pitDuration) {
            model.pitDuration = pitDuration;
            return this;
        }

        public Builder netCoverUrl(String netCoverUrl) {
            model.netCoverUrl = netCoverUrl;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            model.needDownload = needDownload;
            return this;
        }

        public Builder eyefulId(String eyefulId) {
            model.eyefulId = eyefulId;
            return this;
        }

        /**
         * Returns the Builder's own instance, so building twice gives the same object and any
         * later builder call changes a model already built.
         */
        public MediaModel build() {
            return model;
        }
    }

    public MediaModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field on one side only shifts every value after it.
     */
    protected MediaModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        filePath = in.readString();
        rawFilepath = in.readString();
        sourceType = in.readInt();
        duration = in.readLong();
        rotation = in.readInt();
        width = in.readInt();
        height = in.readInt();
        rangeInFile = (GRange) in.readSerializable();
        cropRange = (GRange) in.readSerializable();
        pitDuration = in.readLong();
        netCoverUrl = in.readString();
        // The boolean travels as a byte: any non-zero byte reads as true, and writeToParcel writes
        // 1 or 0.
        needDownload = in.readByte() != 0;
        eyefulId = in.readString();
        eeyeFulTempInfo = in.readParcelable(EeyeFulTempInfo.class.getClassLoader());
        // readValue paired with writeValue keeps null apart from false for this Boolean.
        cropped = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cropRect = in.readParcelable(Rect.class.getClassLoader());
        order = in.readInt();
        mediaViewType = in.readInt();
    }

    /**
     * Write order must stay the same as the read order in the Parcel constructor; change both
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(rawFilepath);
        dest.writeInt(sourceType);
        dest.writeLong(duration);
        dest.writeInt(rotation);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeSerializable(rangeInFile);
        dest.writeSerializable(cropRange);
        dest.writeLong(pitDuration);
        dest.writeString(netCoverUrl);
        dest.writeByte((byte) (needDownload ? 1 : 0));
        dest.writeString(eyefulId);
        dest.writeParcelable(eeyeFulTempInfo, flags);
        dest.writeValue(cropped);
        dest.writeParcelable(cropRect, flags);
        dest.writeInt(order);
        dest.writeInt(mediaViewType);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild models from a Parcel.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    /**
     * A new model holding the same values.
     */
    public MediaModel copy() {
        // The slot fields are set here because coverItem skips them; coverItem then fills in all
        // the rest.
        MediaModel model = new MediaModel();
        model.id = id;
        model.pitDuration = pitDuration;
        model.order = order;
        model.mediaViewType = mediaViewType;
        // The GRange, Rect and EeyeFulTempInfo objects are shared with this model, not duplicated,
        // so changing one of them in place shows in both models.
        model.coverItem(this);
        return model;
    }

    /**
     * Fills this slot with the media of other; the slot's id, pit duration, order and view type stay.
     */
    public void coverItem(MediaModel other) {
        // A null other leaves this model unchanged.
        if (other == null) {
            return;
        }
        name = other.name;
        filePath = other.filePath;
        rawFilepath = other.rawFilepath;
        sourceType = other.sourceType;
        duration = other.duration;
        rotation = other.rotation;
        width = other.width;
        height = other.height;
        rangeInFile = other.rangeInFile;
        cropRange = other.cropRange;
        netCoverUrl = other.netCoverUrl;
        needDownload = other.needDownload;
        eyefulId = other.eyefulId;
        eeyeFulTempInfo = other.eeyeFulTempInfo;
        cropped = other.cropped;
        cropRect = other.cropRect;
    }

    /**
     * Empties this slot of its media; the slot itself (id, pit duration) stays.
     */
    public void clearMedia() {
        // A fresh model has every media field at its default (null, 0 or false), so copying from
        // it empties them.
        coverItem(new MediaModel());
    }

    /**
     * The day the file was last changed, e.g. "2024-05-01"; null when there is no such file.
     */
    public String getDateText() {
        // A null or empty path and a path with no file behind it both give null, and callers must
        // handle that.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        // Formatted in the device's default locale from the file's last-modified time, with a new
        // formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(file.lastModified()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaModel)) {
            return false;
        }
        MediaModel other = (MediaModel) o;
        // TextUtils.equals counts two nulls as equal, so two models with null path and null id are
        // equal.
        return TextUtils.equals(filePath, other.filePath) && TextUtils.equals(id, other.id);
    }

    /** From the id only: a slot filled or emptied (coverItem, clearMedia) stays the same key, as KitTimeLine's seat map needs. */
    @Override
    public int hashCode() {
        // Consistent with equals: equal models always have equal ids and therefore equal hashes.
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRawFilepath() {
        return rawFilepath;
    }

    public void setRawFilepath(String rawFilepath) {
        this.rawFilepath = rawFilepath;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public GRange getRangeInFile() {
        return rangeInFile;
    }

    public void setRangeInFile(GRange rangeInFile) {
        this.rangeInFile = rangeInFile;
    }

    public GRange getCropRange() {
        return cropRange;
    }

    public long getPitDuration() {
        return pitDuration;
    }

    public String getNetCoverUrl() {
        return netCoverUrl;
    }

    public void setNetCoverUrl(String netCoverUrl) {
        this.netCoverUrl = netCoverUrl;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public String getEyefulId() {
        return eyefulId;
    }

    public void setEyefulId(String eyefulId) {
        this.eyefulId = eyefulId;
    }

    public EeyeFulTempInfo getEeyeFulTempInfo() {
        return eeyeFulTempInfo;
    }

    public void setEeyeFulTempInfo(EeyeFulTempInfo eeyeFulTempInfo) {
        this.eeyeFulTempInfo = eeyeFulTempInfo;
    }

    /**
     * Returns null when cropped was never set; unboxing that into a boolean would throw.
     */
    public Boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * Takes the crop as floats and stores it as ints, rounding each edge to the nearest whole
     * unit, so 1250.6 becomes 1251.
     */
    public void setCropRect(RectF cropRect) {
        if (cropRect == null) {
            this.cropRect = null;
            return;
        }
        // A new Rect is made on each call, so the caller's RectF is not kept and a Rect that
        // getCropRect handed out earlier is not changed.
        this.cropRect = new Rect();
        cropRect.round(this.cropRect);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getMediaViewType() {
        return mediaViewType;
    }

    public void setMediaViewType(int mediaViewType) {
        this.mediaViewType = mediaViewType;
    }
}
