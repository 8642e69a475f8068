/*
 * Click handler that opens the mosaic effect board with no data, clears the selection view and
 * records a stats event, but only after the fragment accepts the player's position.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class MosaicBoardClickListener implements ClickBinder.ClickListener {
    private final EffectFragment board;

    @Override
    public void onClick(Object o) {
        EffectFragment effectFragment = board;
        // checkDuration is given the player's current position; when it returns false the click
        // has no effect at all.
        if (effectFragment.checkDuration(effectFragment.project.getResourceHandle().getPlayerHandle().getCurrentPosition())) {
            effectFragment.boardProvider.showBoardWithData(
                    BoardType.EFFECT_MOSAIC,
                    null
            );
            effectFragment.updateSelectView(false);
            EffectStatsRecorder.recordEffectTab2("马赛克");
        }
    }

    public MosaicBoardClickListener(EffectFragment board) {
        this.board = board;
    }
}
