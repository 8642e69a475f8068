package unnamed;

/**
 * When VIP is removed, calls selectTab(0, true) on the board's adjust panel if it exists.
 */
final class SeekCallbackJ implements TemplateVipDialog.FuncClickListener {

    private final BoardResultCallback callback;

    public SeekCallbackJ(BoardResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRemoveVipClick() {
        if (callback.board.adjustPanel != null) {
            callback.board.adjustPanel.selectTab(0, true);
        }
    }

}
