/*
 * Forwards a click on whatever view it is attached to into jumpToAssistantEdit on the
 * SubtitleOperationView given at construction, ignoring which view was clicked.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import android.view.View;

final class SubtitleAssistantEditClickListener implements View.OnClickListener {
    final SubtitleOperationView operationView;

    SubtitleAssistantEditClickListener(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void onClick(View view) {
        this.operationView.jumpToAssistantEdit();
    }
}
