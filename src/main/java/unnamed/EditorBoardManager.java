package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

/**
 * Shows and switches editor boards, and returns the component behind a board type.
 */
public interface EditorBoardManager {
    void showBoard(BoardType boardType);

    void showBoardWithData(BoardType boardType, Object extra);

    boolean switchBoard(BoardType from, BoardType to, Object extra);

    BoardType currentBoard();

    EditorComponent getBoard(BoardType boardType);
}
