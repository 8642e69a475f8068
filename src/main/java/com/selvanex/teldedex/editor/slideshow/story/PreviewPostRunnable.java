/*
 * Runnable that the preview activity posts with a delay, so the seek layout's timeline is built
 * from the presenter's storyboard and media size only after the views exist.
 */
package com.selvanex.teldedex.editor.slideshow.story;

final class PreviewPostRunnable implements Runnable {
    final StoryPreviewActivity activity;
    @Override
    public final void run() {
        activity.seekLayout.initTimeline(activity.presenter.storyboard, activity.presenter.mediaSize);
    }
    PreviewPostRunnable(StoryPreviewActivity activity) {
        this.activity = activity;
    }
}
