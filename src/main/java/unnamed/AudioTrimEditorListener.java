/*
 * Reacts to project engine results while the trim board is active. A result that asks for a board
 * switch closes the trim board. A SingleEffectUpdate copies the updated effect model into the
 * engine's current AudioItem and refreshes that bean in the music API. The board adds this
 * listener in onActivate and removes it in onDeactivate.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class AudioTrimEditorListener implements ProjectStateListener {
    private final AudioTrimBoard board;

    @Override
    public final void onEngineEvent(ClipModifyResult result) {
        AudioTrimBoard trimBoard = this.board;
        if (trimBoard.engine != null) {
            if (result != null) {
                if (result.requiresBoardSwitch()) {
                    trimBoard.boardManager.switchTo(BoardType.AUDIO_TRIM);
                }

                if (result instanceof SingleEffectUpdate) {
                    if (trimBoard.audioTrimView != null) {
                        if (trimBoard.engine != null) {
                            EffectDataModel effectModelInfo = ((SingleEffectUpdate)result).getEffectDataModel();
                            TimelineItem currentEffect = trimBoard.engine.getCurrentItem();
                            // Only applies when the engine's current item is an AudioItem; other
                            // items are left unchanged.
                            if (currentEffect != null && currentEffect instanceof AudioItem) {
                                AudioItem audioEffect = EffectModelConverter.fillEffectInfo(effectModelInfo, (AudioItem)currentEffect, board.project3.getEffectHandle().getDuration());
                                trimBoard.engine.getMusicApi().refreshBean(audioEffect);
                            }
                        }
                    }
                }
            }
        }
    }

    public AudioTrimEditorListener(AudioTrimBoard board) {
        this.board = board;
    }
}
