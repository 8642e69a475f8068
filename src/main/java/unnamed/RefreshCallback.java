package unnamed;

/**
 * The remove-VIP click of the kit board's theme dialog: the theme board takes the paid theme off.
 */
final class RefreshCallback implements TemplateVipDialog.FuncClickListener {

    private final EffectKitBoard board;

    @Override
    public final void onRemoveVipClick() {
        board.effectManager.addClip(board.boardManager);
    }

    public RefreshCallback(EffectKitBoard board) {
        this.board = board;
    }
}
