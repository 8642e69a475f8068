/*
 * Forwards a press of the bottom bar's action to the transition tab, which checks VIP status,
 * applies the transition and closes the board.
 */
package unnamed;

final class TransitionActionAdapter implements BottomActionBar.OnActionListener {
    private final TransitionTab board;

    public TransitionActionAdapter(TransitionTab board) {
        this.board = board;
    }

    @Override
    public final void onAction() {
        board.checkVipAndApply();
    }
}
