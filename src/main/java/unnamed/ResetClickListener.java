/*
 * Click handler for both reset buttons: submits a ClipResetOperation for the current normal clip's
 * index, does nothing without one, and leaves the board's tracked fields unchanged.
 */
package unnamed;

import android.view.View;

import unnamed.ClipInfoUtil.ClipInfo;

final class ResetClickListener implements View.OnClickListener {

    private final ClipRatioBoard board;

    public ResetClickListener(ClipRatioBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        ClipRatioBoard ratioBoard = board;
        ClipInfo clipInfo = ClipInfoUtil.getNormalClip(ratioBoard.project8);
        if (clipInfo != null) {
            ratioBoard.project8.setEventListener(new ClipResetOperation(clipInfo.clipIndex));
        }
    }
}
