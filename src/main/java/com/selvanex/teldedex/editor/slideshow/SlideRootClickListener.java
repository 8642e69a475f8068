/*
 * Pauses the editor's preview playback when the preview area is tapped, and does nothing while the
 * activity has no presenter.
 */
package com.selvanex.teldedex.editor.slideshow;

import android.view.View;

final class SlideRootClickListener implements View.OnClickListener {
    final SlideEditorActivity activity;

    SlideRootClickListener(SlideEditorActivity slideEditorActivity) {
        this.activity = slideEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.presenter != null) {
            this.activity.presenter.pausePlayback();
        }
    }
}
