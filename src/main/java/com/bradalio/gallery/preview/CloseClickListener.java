/*
 * Click listener that records the tap with ClickTracker and then closes the owning
 * PhotoPreviewActivity without setting a result.
 */
package com.bradalio.gallery.preview;

import android.view.View;

import unnamed.ClickBinder;
import com.selvanex.mobile.component.utils.tracker.ClickTracker;

final class CloseClickListener<V> implements ClickBinder.Listener {

    final PhotoPreviewActivity owner;

    public final void onClick(View it) {
        ClickTracker.trackClick(it);
        this.owner.finish();
    }

    CloseClickListener(PhotoPreviewActivity photoPreviewActivity) {
        super();
        this.owner = photoPreviewActivity;
    }

    @Override
    public void onViewClick(Object tag) {
        // The tag must be the clicked View; anything else makes this cast throw
        // ClassCastException.
        this.onClick((View)tag);
    }
}
