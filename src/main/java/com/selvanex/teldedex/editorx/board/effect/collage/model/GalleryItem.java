package com.selvanex.teldedex.editorx.board.effect.collage.model;

import com.bradalio.gallery.model.MediaModel;

/**
 * One cell of the collage picker grid: itemType 0 is a media file (path, mediaModel), 2 is the
 * entry that opens the gallery.
 */
public class GalleryItem {
    public int itemType;
    public String path;
    public boolean selected;
    public MediaModel mediaModel;

    public GalleryItem(int itemType, String path, boolean selected, MediaModel mediaModel) {
        this.itemType = itemType;
        this.path = path;
        this.selected = selected;
        this.mediaModel = mediaModel;
    }
}
