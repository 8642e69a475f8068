/*
 * Passes hide and show requests from a UiToggleListener source to the operation view's
 * hideUiWithAnim and showUiWithAnim methods and keeps no state of its own.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import unnamed.UiToggleListener;

final class SubtitleUiToggleForwarder implements UiToggleListener {
    final SubtitleOperationView operationView;

    SubtitleUiToggleForwarder(SubtitleOperationView subtitleOperationView) {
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
