/*
 * Handles a click by checking the fragment's current player position with checkDuration. When the
 * check passes, it opens the filter board, calls updateSelectView(false) and records an effect-tab
 * statistic; otherwise it does nothing.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class ApplyButtonListener implements ClickBinder.ClickListener {
    /**
     * Fixed at construction; each click reads the fragment's state afresh.
     */
    private final EffectFragment fragment;

    @Override
    public final void accept(Object obj) {
        EffectFragment effectFragment = this.fragment;
        // The board opens only if checkDuration accepts the current player position.
        if (effectFragment.checkDuration(effectFragment.project.getResourceHandle().getPlayerHandle().getCurrentPosition())) {
            effectFragment.boardProvider.showBoard(BoardType.FILTER, null);
            effectFragment.updateSelectView(false);
            EffectStatsRecorder.recordEffectTab2("画中画");
        }
    }

    public ApplyButtonListener(EffectFragment effectFragment) {
        this.fragment = effectFragment;
    }
}
