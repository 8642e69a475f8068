/*
 * Dialog handler used by ThemeBoardTab.canGoBack; its remove action strips the VIP effects through
 * the board's effect manager.
 */
package unnamed;

final class VipDialogCallback implements TemplateVipDialog.FuncClickListener {
    private final ThemeBoardTab board;

    public VipDialogCallback(ThemeBoardTab owner) {
        this.board = owner;
    }

    @Override
    public void onRemoveVipClick() {
        board.effectManager
                .removeVipEffects(board.boardManager);
    }
}
