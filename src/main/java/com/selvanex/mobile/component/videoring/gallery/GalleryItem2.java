/*
 * Pairs a VideoFile with a mutable selection flag; GalleryAdapter reads the flag to choose between
 * the checked and unchecked icons.
 */
package com.selvanex.mobile.component.videoring.gallery;

import com.selvanex.mobile.component.videoring.media.VideoFile;

public final class GalleryItem2 {

    private VideoFile mediaFile;
    /**
     * Mutable so the same item can be toggled in place and passed as a rebind payload.
     */
    private boolean selected;

    public GalleryItem2(VideoFile mediaFile, boolean selected) {
        this.mediaFile = mediaFile;
        this.selected = selected;
    }

    public final VideoFile getMediaFile() {
        return this.mediaFile;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

}
