/*
 * Click handler that opens the collage effect board with no data, clears the selection view and
 * records a stats event, but only after the fragment accepts the player's position.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class CollageBoardClickListener implements ClickBinder.ClickListener {
    private final EffectFragment board;

    @Override
    public void onClick(Object o) {
        EffectFragment effectFragment = board;
        // checkDuration is given the player's current position; when it returns false the click
        // has no effect at all.
        if (effectFragment.checkDuration(effectFragment.project.getResourceHandle().getPlayerHandle().getCurrentPosition())) {
            effectFragment.boardProvider.showBoardWithData(
                    BoardType.EFFECT_COLLAGE,
                    null
            );
            effectFragment.updateSelectView(false);
            EffectStatsRecorder.recordEffectTab2("画中画");
        }
    }

    public CollageBoardClickListener(EffectFragment board) {
        this.board = board;
    }
}
