/*
 * When the remove-VIP action fires, refreshes the board's effect panel selection with true, doing
 * nothing if that panel is absent.
 */
package unnamed;

final class StopCallbackI implements TemplateVipDialog.FuncClickListener {

    private final BoardResultCallback callback;

    public StopCallbackI(BoardResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRemoveVipClick() {
        if (callback.board.effectPanel != null) {
            callback.board.effectPanel.refreshSelection(true);
        }
    }

}
