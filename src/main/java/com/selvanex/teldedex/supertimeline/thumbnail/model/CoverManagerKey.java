package com.selvanex.teldedex.supertimeline.thumbnail.model;

import android.graphics.Bitmap;

/**
 * Waits for a cover bitmap; null when it could not be made.
 */
public interface CoverManagerKey {
    void onNewDataGet(Bitmap bitmap);
}
