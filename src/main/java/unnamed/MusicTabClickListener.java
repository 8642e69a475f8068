/*
 * Click handler for the music tab that brings the music panel forward through
 * showClipPanel(false).
 */
package unnamed;

final class MusicTabClickListener implements ClickBinder.ClickListener {
    private final AdvancePipBoard board;

    @Override
    public final void handleClick(Object obj) {
        board.showClipPanel(false);
    }

    public MusicTabClickListener(AdvancePipBoard advancePipBoard) {
        board = advancePipBoard;
    }
}
