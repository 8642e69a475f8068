/*
 * Sends the edit field's text to SubtitleStyleEditView.applyText after every change, passing no
 * earlier bubble, so each keystroke updates the subtitle model directly. The before-change and
 * on-change callbacks do nothing.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle;

import android.text.Editable;
import android.text.TextWatcher;

public final class SubtitleTextWatcher implements TextWatcher {
    final SubtitleStyleEditView editView;

    @Override
    public final void afterTextChanged(Editable editable) {
        this.editView.applyText(editable.toString(), false);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int changeStart, int before, int addedCount) {
    }

    public SubtitleTextWatcher(SubtitleStyleEditView subtitleStyleEditView) {
        this.editView = subtitleStyleEditView;
    }
}
