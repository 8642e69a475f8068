package com.bradalio.mediasourcelib.model;

import java.util.ArrayList;

import unnamed.MediaKind;

/**
 * One group of media (a folder, a day, or everything), with its items. lFlag is 0 for a local group,
 * -1 for a group whose size is unknown, any other value for a source that needs a sign-in first.
 */
public class MediaGroupItem {

    public long lGroupTimestamp;
    public String strGroupDisplayName;
    public String strParentPath;
    public ArrayList<ExtMediaItem> mediaItemList;
    private long lFlag;
    private String coverPhotoUrl;
    private boolean virtualFile;
    private MediaKind browseType;

    public void add(ExtMediaItem item) {
        if (mediaItemList == null) {
            mediaItemList = new ArrayList<>();
        }
        mediaItemList.add(item);
    }

    public String getStrGroupDisplayName() {
        return strGroupDisplayName;
    }

    public long getlFlag() {
        return lFlag;
    }

    public void setlFlag(long lFlag) {
        this.lFlag = lFlag;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        this.coverPhotoUrl = coverPhotoUrl;
    }

    public boolean isVirtualFile() {
        return virtualFile;
    }

    public void setVirtualFile(boolean virtualFile) {
        this.virtualFile = virtualFile;
    }

    public MediaKind getBrowseType() {
        return browseType;
    }

    public void setBrowseType(MediaKind browseType) {
        this.browseType = browseType;
    }
}
