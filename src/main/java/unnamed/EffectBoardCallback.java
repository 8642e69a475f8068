/*
 * Handles a click by showing the FX board with no data, then calling updateSelectView(false) and
 * recording a stats event. Nothing happens unless the checkDuration guard passes.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class EffectBoardCallback implements ClickBinder.ClickListener {

    private final EffectFragment host;

    @Override
    public final void onClick(Object target) {
        EffectFragment self = host;
        // The FX board opens only if checkDuration accepts the current player position.
        if (!self.checkDuration(self.project.getResourceHandle().getPlayerHandle().getCurrentPosition())) {
            return;
        }
        self.boardProvider.showBoardWithData(BoardType.EFFECT_FX, null);
        self.updateSelectView(false);
        EffectStatsRecorder.recordEffectTab2("\u7279\u6548");
    }

    public EffectBoardCallback(EffectFragment fragment) {
        host = fragment;
    }
}
