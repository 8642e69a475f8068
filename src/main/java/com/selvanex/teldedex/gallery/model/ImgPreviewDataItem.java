package com.selvanex.teldedex.gallery.model;

/**
 * One picture of the gallery's preview list (GalleryState.items): its file and whether it is picked.
 */
public class ImgPreviewDataItem {
    public String path;
    public boolean selected;
}
