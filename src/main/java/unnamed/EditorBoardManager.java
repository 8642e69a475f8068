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

    // Other names the boards use for the same actions: closing a board, opening one with data,
    // telling a board about another, and reading the current board.
    default void closeBoard(BoardType boardType) {
        showBoard(boardType);
    }

    default void popBoard(BoardType boardType) {
        showBoard(boardType);
    }

    default void removeBoard(BoardType boardType) {
        showBoard(boardType);
    }

    default void hideBoard(BoardType boardType) {
        showBoard(boardType);
    }

    default void switchTo(BoardType boardType) {
        showBoard(boardType);
    }

    default void hideBoard() {
        showBoard(currentBoard());
    }

    default void stop() {
        showBoard(currentBoard());
    }

    default void openBoard(BoardType boardType, Object extra) {
        showBoardWithData(boardType, extra);
    }

    default void showBoard(BoardType boardType, Object extra) {
        showBoardWithData(boardType, extra);
    }

    default boolean openBoard(BoardType from, BoardType to, Object extra) {
        return switchBoard(from, to, extra);
    }

    /** Opens board (from the board "from"), so it can be told what to do next. */
    default void prepareBoard(BoardType board, BoardType from) {
        showBoardWithData(board, from);
    }

    default BoardType getCurrentBoard() {
        return currentBoard();
    }

    default BoardType getBoardType() {
        return currentBoard();
    }
}
