/*
 * Forwards seek bar events to the preview presenter: playback progress schedules message 24576 on
 * its handler after 40 ms, and a seek pause pauses playback.
 */
package com.selvanex.teldedex.editor.slideshow.story;

import unnamed.VideoSeekListener;

final class StoryPreviewSeekListener implements VideoSeekListener {
    final StoryPreviewActivity activity;
    @Override
    public final void onPlayProgress() {
        // The handler is null after onDestroy, so progress events are then dropped.
        if (activity.presenter.handler != null) {
            activity.presenter.handler
                    .sendEmptyMessageDelayed(24576,
                            40L);
        }
    }
    @Override
    public final void onSeekPause() {
        activity.presenter.pausePlayback();
    }
    StoryPreviewSeekListener(StoryPreviewActivity activity) {
        this.activity = activity;
    }
}
