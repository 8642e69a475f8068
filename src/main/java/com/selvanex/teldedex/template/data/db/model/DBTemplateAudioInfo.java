package com.selvanex.teldedex.template.data.db.model;

import java.io.Serializable;

/**
 * One music track of the audio library or of the device: where it comes from (audioUrl) and where
 * it is on the device (musicFilePath), with its list state (playingType, downloading flags).
 */
public class DBTemplateAudioInfo implements Serializable {
    /** Id of the track; for local files the file path. */
    public String index;
    public String name;
    public String author;
    public String album;
    public String categoryId;
    public String categoryName;
    public int categoryOrder;
    public String coverUrl;
    public String audioUrl;
    public String musicFilePath;
    /** Length in ms. */
    public int duration;
    public String timeStr;
    public int musicType;
    public long order;
    public long createTime;
    public boolean isDownloaded;
    public boolean isDownloading;
    /** 1 stopped, 2 loading, 3 playing, 4 paused. */
    public int playingType;
    private boolean local;

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
