package unnamed;

import android.view.View;

/**
 * Positive button of the back confirmation dialog. It exits the board through stickerManager.
 */
final class BackClickListener implements View.OnClickListener {
    private final AdvancePipBoard board;

    @Override
    public final void onClick(View view) {
        board.stickerManager.exit();
    }

    public BackClickListener(AdvancePipBoard advancePipBoard) {
        board = advancePipBoard;
    }
}
