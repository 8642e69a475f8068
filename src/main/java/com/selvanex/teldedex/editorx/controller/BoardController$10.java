package com.selvanex.teldedex.editorx.controller;

import unnamed.AudioItem;
import unnamed.DragLocation;
import unnamed.TimelineListener;
import unnamed.RecognizeState;

/**
 * Forwards the timeline's audio drag callbacks to the board's music controller. Each callback is
 * dropped while musicController is null, so events that arrive before it is set are lost, not
 * queued.
 */
final class BoardController$10 implements DragLocation {
    final BoardController controller;

    BoardController$10(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onStart() {
        if (controller.musicListener() != null) {
            TimelineListener musicController = controller.musicListener();
        }
    }

    @Override
    public final void onTrackChanged(AudioItem audioItem) {
        if (controller.musicListener() != null) {
            controller.musicListener().onTrackChanged(audioItem);
        }
    }

    /**
     * Range, index, recognize state and alignment are passed through unchanged. Any conversion is
     * left to the music controller.
     */
    @Override
    public final void onClipUpdated(AudioItem audioItem, long j, long j2, int i, int i2,
                        RecognizeState recognizeState, DragLocation.RangeAlignment rangeAlignment) {
        if (controller.musicListener() != null) {
            controller.musicListener().onClipUpdated(audioItem, j, j2, i, i2,
                    recognizeState, rangeAlignment);
        }
    }

    @Override
    public final void onReset() {
        if (controller.musicListener() != null) {
            controller.musicListener().onReset();
        }
    }

    @Override
    public final void onPlay() {
        if (controller.musicListener() != null) {
            controller.musicListener().onPlay();
        }
    }

    @Override
    public final void onPause() {
        if (controller.musicListener() != null) {
            controller.musicListener().onPause();
        }
    }
}
