/*
 * Receives taps on gallery cells, with the cell's position and its item.
 */
package com.selvanex.mobile.component.videoring.gallery;

public interface GalleryCallback {

    void onItemSelected(int position, GalleryItem2 item);

}
