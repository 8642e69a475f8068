/*
 * Click handler for both mirror buttons: when a normal clip exists, it flips the board's mirror
 * flag between 0 and 1 and submits a ClipFlagTask for that clip's index.
 */
package unnamed;

import android.view.View;

import unnamed.ClipInfoUtil.ClipInfo;

final class MirrorClickListener implements View.OnClickListener {

    private final ClipRatioBoard board;

    public MirrorClickListener(ClipRatioBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        ClipRatioBoard ratioBoard = board;
        ClipInfo clipInfo = ClipInfoUtil.getNormalClip(ratioBoard.project8);
        if (clipInfo != null) {
            ratioBoard.mirror = ratioBoard.mirror == 0 ? 1 : 0;
            ratioBoard.project8.setEventListener(new ClipFlagTask(clipInfo.clipIndex));
        }
    }
}
