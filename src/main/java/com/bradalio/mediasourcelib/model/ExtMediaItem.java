package com.bradalio.mediasourcelib.model;

/**
 * A media item with the gallery's extra columns and the key of the group it was filed in.
 */
public class ExtMediaItem extends MediaItem {

    public long lFlag;
    public int nFromtype;
    public String strMisc;
    public long lGroupKey;
}
