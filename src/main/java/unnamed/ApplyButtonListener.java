package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class ApplyButtonListener implements ClickBinder.ClickListener {
    private final EffectFragment fragment;

    @Override
    public final void accept(Object obj) {
        EffectFragment effectFragment = this.fragment;
        // updateSelectView gets whether the player is playing. Only a true result opens the filter
        // board, resets the view with false and records the stat.
        if (effectFragment.updateSelectView(effectFragment.project.getResourceHandle().getPlayerControl().isPlaying())) {
            effectFragment.boardProvider.showBoard(BoardType.FILTER, null);
            effectFragment.updateSelectView(false);
            EffectStatsRecorder.record("画中画");
        }
    }

    public ApplyButtonListener(EffectFragment effectFragment) {
        this.fragment = effectFragment;
    }
}
