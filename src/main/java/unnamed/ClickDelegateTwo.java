/*
 * Forwards every click on its view to FilterBoard.onSpecificTabClick for the board given at
 * construction, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

final class ClickDelegateTwo implements View.OnClickListener {

    private final FilterBoard board;

    public ClickDelegateTwo(FilterBoard board) {
        this.board = board;
    }

    @Override
    public final void onClick(View v) {
       FilterBoard.onSpecificTabClick(board);
    }
}
