/*
 * Listener for scroll events of a view, with separate callbacks for vertical and horizontal
 * movement, each given the view and its x and y scroll values.
 */
package com.bradalio.gallery.media.callback;

import android.view.View;

public interface ScrollCallback {

    void onVerticalScroll(View recyclerView, int scrollX, int scrollY);
    void onHorizontalScroll(View recyclerView, int scrollX, int scrollY);
}
