package unnamed;

/**
 * Routes the player control's confirm action to the subtitle confirm handler.
 */
final class SubtitleEditorView$4 implements EditorPlayerControl.Callback {
    final SubtitleEditorView editorView;

    SubtitleEditorView$4(SubtitleEditorView subtitleEditorView) {
        editorView = subtitleEditorView;
    }

    @Override
    public void onConfirm() {
        editorView.onBackPressed();
    }
}
