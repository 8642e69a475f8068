/*
 * Forwards every click on its view to FilterBoard.onNormalTabClick for the board given at
 * construction, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

final class ClickDelegateOne implements View.OnClickListener {

    private final FilterBoard board;

    public ClickDelegateOne(FilterBoard board) {
        this.board = board;
    }

    @Override
    public final void onClick(View v) {
        FilterBoard.onNormalTabClick(board);
    }

}
