/*
 * Handles deletion from the fake view: when the operation view's state is 2, it clears the fake
 * view and sets the editor's effect model to null, so the operation view stays as it is; in any
 * other state it resets the whole operation view.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import com.selvanex.teldedex.editor.effects.PlayerFakeView;

import unnamed.SubtitleEffectEditor;

final class SubtitleFakeViewDeleteListener implements PlayerFakeView.OnDeleteListener {
    final SubtitleOperationView operationView;

    SubtitleFakeViewDeleteListener(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void onDelete() {
        if (this.operationView.state == 2) {
            this.operationView.fakeView.reset();
            ((SubtitleEffectEditor) this.operationView.getEditor()).effectModel = null;
            return;
        }
        this.operationView.resetView();
    }
}
