/*
 * Handles the sticker option: only when the fragment's checkDuration accepts the current player
 * time does it open the sticker board, update the selection view with false and record the tab
 * statistic.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class StickerCallback implements ClickBinder.ClickListener {
    private final EffectFragment owner;

    public StickerCallback(EffectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onStickerSelected(Object view) {
        EffectFragment fragment = owner;
        if (fragment.checkDuration(fragment.project.getResourceHandle().getPlayerController().getCurrentPlayerTime())) {
            fragment.boardProvider.showBoard(BoardType.EFFECT_STICKER, null);
            fragment.updateSelectView(false);
            EffectStatsRecorder.recordEffectTab2("贴纸");
        }
    }
}
