/*
 * Click handler for the clip tab that brings the slot panel forward through showClipPanel(true).
 */
package unnamed;

final class ClipTabClickListener implements ClickBinder.ClickListener {
    private final AdvancePipBoard board;

    @Override
    public final void handleClick(Object obj) {
        board.showClipPanel(true);
    }

    public ClipTabClickListener(AdvancePipBoard advancePipBoard) {
        board = advancePipBoard;
    }
}
