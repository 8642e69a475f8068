/*
 * Click listener that turns the preview photo a further 90 degrees, stores the new angle in the
 * owning activity's rotation field for the done result, applies it to the view and reports a
 * rotate event.
 */
package com.bradalio.gallery.preview;

import android.content.Context;
import android.view.View;

import unnamed.ClickBinder;
import com.selvanex.mobile.component.utils.tracker.ClickTracker;
import com.bradalio.gallery.widget.photo.PhotoView;

import unnamed.GalleryReporter;

final class RotateClickListener<V> implements ClickBinder.Listener {

    final PhotoPreviewActivity owner;

    public final void onClick(View it) {
        ClickTracker.trackClick(it);
        PhotoView photoView = this.owner.photoView;
        if (photoView != null) {
            // The returned rotation is discarded.
            photoView.getRotation();
        }
        PhotoPreviewActivity photoPreviewActivity = this.owner;
        int rotation;
        PhotoView photoView2 = this.owner.photoView;
        if (photoView2 != null) {
            // No wrap at 360: repeated taps give 90, 180, 270, 360, 450, so the returned rotation
            // can exceed 360. A fraction in the view's angle is truncated by the int cast.
            rotation = (int) (photoView2.getRotation() + (float) 90);
        } else {
            // Without a photo view the stored rotation resets to 0.
            rotation = 0;
        }
        photoPreviewActivity.rotation = rotation;
        photoView2 = this.owner.photoView;
        if (photoView2 != null) {
            photoView2.setRotation(this.owner.rotation);
        }
        PhotoView photoView3 = this.owner.photoView;
        Context context = null;
        if (photoView3 != null) {
            context = photoView3.getContext();
        }
        Context context2 = context;
        // The context passed to the reporter is null when there is no photo view.
        GalleryReporter.reportNamed(context2, "Rotate", "pic");
    }

    RotateClickListener(PhotoPreviewActivity photoPreviewActivity) {
        super();
        this.owner = photoPreviewActivity;
    }

    @Override
    public void onViewClick(Object tag) {
        this.onClick((View)tag);
    }
}
