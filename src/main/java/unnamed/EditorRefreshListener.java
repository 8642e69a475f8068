package unnamed;

/**
 * Done action of the mosaic board's bottom bar: confirms the edit.
 */
final class EditorRefreshListener implements BottomActionBar.OnActionListener {
    private final MosaicBoardView editor;

    public EditorRefreshListener(MosaicBoardView editor) {
        this.editor = editor;
    }

    @Override
    public final void onAction() {
        this.editor.confirmEdit();
    }
}
