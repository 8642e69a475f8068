/*
 * Click handler for both rotate buttons: reports the tool event, advances the clip's rotation by
 * 90 degrees modulo 360 (270 becomes 0), stores it on the board and submits it with the clip's
 * position.
 */
package unnamed;

import android.view.View;

import unnamed.ClipInfoUtil.ClipInfo;

final class RotateClickListener implements View.OnClickListener {

    private final ClipRatioBoard board;

    public RotateClickListener(ClipRatioBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        ClipRatioBoard ratioBoard = board;
        ToolEventReporter.sendToolEvent("旋转", "background");
        ClipInfo clipInfo = ClipInfoUtil.getNormalClip(ratioBoard.project8);
        if (clipInfo != null) {
            ratioBoard.rotateAngle = (clipInfo.clip.getRotateAngle() + 90) % 360;
            ratioBoard.project8.setEventListener(new ClipIntPropertyEffect(clipInfo.clipIndex, ratioBoard.rotateAngle, clipInfo.position));
        }
    }
}
