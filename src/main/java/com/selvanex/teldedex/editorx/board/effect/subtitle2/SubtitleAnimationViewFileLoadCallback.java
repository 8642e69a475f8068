/*
 * Bridges FontFileCache's files-loaded notification to SubtitleAnimationView by starting the
 * package load for the view this callback was built with.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import unnamed.FontFileCache;

/**
 * FileLoadCallback for SubtitleAnimationView
 */
public final class SubtitleAnimationViewFileLoadCallback implements FontFileCache.FileLoadCallback {
    final SubtitleAnimationView view;

    public SubtitleAnimationViewFileLoadCallback(SubtitleAnimationView subtitleAnimationView) {
        this.view = subtitleAnimationView;
    }

    @Override
    public final void onFilesLoaded() {
        SubtitleAnimationView.loadTemplateGroups(this.view);
    }
}
