/*
 * Reacts to the player's fake view for a subtitle operation view: when an operation on the fake
 * view ends, it re-renders the text state and then plays from the current position, and a tap
 * reads the style path from the scale view state of the fake view's scale-rotate view.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import android.text.TextUtils;

import com.selvanex.teldedex.editor.effects.PlayerFakeView;

import java.util.HashMap;

import unnamed.SubtitleEffectEditor;

final class SubtitleFakeViewActionListener implements PlayerFakeView.OnFakeViewActionListener {
    final SubtitleOperationView operationView;

    SubtitleFakeViewActionListener(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void onOperationEnd() {
        this.operationView.renderTextState();
        this.operationView.playCurrentPosition();
    }

    @Override
    public final void onFakeViewClick() {
        String str = this.operationView.fakeView.getScaleRotateView().getScaleViewState().mStylePath;
        this.operationView.getEditor();
        // The branch runs only when the style name derived from the path is non-empty and the view
        // still has a Context.
        if (!TextUtils.isEmpty(SubtitleEffectEditor.getStyleName(str)) && this.operationView.getContext() != null) {
            // the map is created but never filled or used
            new HashMap();
        }
    }
}
