/*
 * Player-control callback whose confirm action runs the editor view's back handling.
 */
package unnamed;

final class SubtitlePlayerConfirmCallback implements EditorPlayerControl.Callback {
    final SubtitleEditorView editorView;

    SubtitlePlayerConfirmCallback(SubtitleEditorView subtitleEditorView) {
        editorView = subtitleEditorView;
    }

    @Override
    public void onConfirm() {
        editorView.onBackPressed();
    }
}
