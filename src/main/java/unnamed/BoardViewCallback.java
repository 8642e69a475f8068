/*
 * Callbacks a board view raises to report the board shown, play state, progress, index changes,
 * refresh and finish.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

public interface BoardViewCallback {
    void onBoardShown(BoardType boardType);

    void onStateChanged(boolean isPlaying, boolean needsRefresh);

    void onProgressChanged(int progress);

    void onIndexChanged(int index);

    void onRefresh();

    void onFinish();
}
