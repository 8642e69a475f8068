package unnamed;

/**
 * Forwards every action notification to a refresh of the given board view.
 */
final class EditorRefreshListener implements ActionNotifier.OnActionListener {
    private final MosaicBoardView editor;

    public EditorRefreshListener(MosaicBoardView editor) {
        this.editor = editor;
    }

    @Override
    public final void onAction() {
        this.editor.refresh();
    }
}
