/*
 * Forwards every click on its view to FilterBoard.onParamTabClick for the board given at
 * construction, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

final class ClickDelegateThree implements View.OnClickListener {

    private final FilterBoard board;

    public ClickDelegateThree(FilterBoard board) {
        this.board = board;
    }

    @Override
    public final void onClick(View v) {
       FilterBoard.onParamTabClick(board);
    }

}
