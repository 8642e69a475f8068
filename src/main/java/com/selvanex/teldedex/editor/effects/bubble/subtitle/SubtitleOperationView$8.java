package com.selvanex.teldedex.editor.effects.bubble.subtitle;

/**
 * Runnable that refreshes the operation view when run later.
 */
final class SubtitleOperationView$8 implements Runnable {
    final SubtitleOperationView operationView;

    SubtitleOperationView$8(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void run() {
        this.operationView.refreshView();
    }
}
