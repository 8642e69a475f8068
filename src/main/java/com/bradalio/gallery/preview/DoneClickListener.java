/*
 * Click listener for the preview's done action: it tracks and reports the tap, then returns the
 * chosen photo and its rotation to the caller and closes the activity.
 */
package com.bradalio.gallery.preview;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import unnamed.ClickBinder;
import com.selvanex.mobile.component.utils.tracker.ClickTracker;
import com.bradalio.gallery.model.MediaModel;

import unnamed.GalleryReporter;

final class DoneClickListener<V> implements ClickBinder.Listener {

    final PhotoPreviewActivity owner;

    public final void onClick(View it) {
        ClickTracker.trackClick(it);
        GalleryReporter.reportOpen(this.owner.getApplicationContext());
        // The launching Intent is reused as the result, so its extras, such as the photo path and
        // flags, go back to the caller along with the two extras set here.
        Intent result = this.owner.getIntent();
        // The rotation is sent twice: as a plain int extra, and inside the model below when one
        // exists.
        result.putExtra("intent_photo_rotation", this.owner.rotation);
        MediaModel mediaModel = this.owner.media;
        if (mediaModel != null) {
            mediaModel.setRotation(this.owner.rotation);
        }
        // When media is null the extra is still written, with a null value.
        result.putExtra("intent_photo_model", (Parcelable)this.owner.media);
        // -1 is Activity.RESULT_OK.
        this.owner.setResult(-1, result);
        this.owner.finish();
    }

    DoneClickListener(PhotoPreviewActivity photoPreviewActivity) {
        super();
        this.owner = photoPreviewActivity;
    }

    @Override
    public void onViewClick(Object tag) {
        this.onClick((View)tag);
    }
}
