/*
 * A Runnable that calls refreshView on the given SubtitleOperationView when run, so the refresh
 * can be handed to anything that accepts a Runnable.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

final class SubtitleRefreshRunnable implements Runnable {
    final SubtitleOperationView operationView;

    SubtitleRefreshRunnable(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void run() {
        this.operationView.refreshView();
    }
}
