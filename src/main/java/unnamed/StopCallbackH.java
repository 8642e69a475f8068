/*
 * When the remove-VIP action fires, refreshes the current filter on the board's normal panel with
 * true, doing nothing if that panel is absent.
 */
package unnamed;

final class StopCallbackH implements TemplateVipDialog.FuncClickListener {

    private final BoardResultCallback callback;

    public StopCallbackH(BoardResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRemoveVipClick() {
        if (callback.board.normalPanel != null) {
            callback.board.normalPanel.refreshCurrentFilter(true);
        }
    }

}
