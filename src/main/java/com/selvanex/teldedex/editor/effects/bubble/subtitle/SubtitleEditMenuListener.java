/*
 * Answers the cancel and confirm buttons of a Terminator menu for a SubtitleOperationView; both
 * paths leave edit mode first and only then either discard or apply the edit.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import com.selvanex.teldedex.editor.widget.terminator.Terminator;

final class SubtitleEditMenuListener implements Terminator.OnMenuClickListener {
    final SubtitleOperationView operationView;

    SubtitleEditMenuListener(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void onCancelClick() {
        this.operationView.exitEditMode();
        this.operationView.cancelEdit();
    }

    @Override
    public final void onConfirmClick() {
        this.operationView.exitEditMode();
        this.operationView.confirmEdit();
    }
}
