package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import unnamed.UiToggleListener;

/**
 * Passes UI toggle requests to the view's animated hide and show.
 */
final class SubtitleOperationView$12 implements UiToggleListener {
    final SubtitleOperationView operationView;

    SubtitleOperationView$12(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void onHideUi() {
        this.operationView.hideUiWithAnim();
    }

    @Override
    public final void onShowUi() {
        this.operationView.showUiWithAnim();
    }
}
