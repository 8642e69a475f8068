/*
 * Switches the selected clip's background between two scales when the scale button is pressed.
 * makeScale picks the scale from the clip and canvas sizes, and the result is written into
 * currentEffectPos, centred on both axes, and submitted as a ClipBgParamsOperation.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.utils.SizeUtils;

import unnamed.ClipInfoUtil.ClipInfo;

/**
 * 缩放图标 设置
 */
final class ScaleClickListener implements View.OnClickListener {

    private final ClipRatioBoard board;

    public ScaleClickListener(ClipRatioBoard board) {
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        ClipRatioBoard ratioBoard = board;
        if (ratioBoard.currentEffectPos == null) {
            return;
        }
        ToolEventReporter.sendToolEvent("放大/缩小", "background");
        ClipInfo clipInfo = ClipInfoUtil.getNormalClip(ratioBoard.project8);
        if (clipInfo == null) {
            return;
        }
        final VeMSize size = ratioBoard.project8.getResourceHandle().getSurfaceSize();
        // Flipped before makeScale, so the new state chooses the branch used there.
        ratioBoard.zoomed = !ratioBoard.zoomed;
        ratioBoard.scaleButton.setBottomText(R.string.xiaoying_str_ve_basic__enlarge_title);
        float scale;
        scale = makeScale(size, clipInfo.clipIndex, ratioBoard.zoomed);
        ratioBoard.currentEffectPos.width = 10000 * scale;
        ratioBoard.currentEffectPos.height = 10000 * scale;
        ratioBoard.currentEffectPos.centerPosX = 5000;
        ratioBoard.currentEffectPos.centerPosY = 5000;
        ratioBoard.project8.setEventListener(new ClipBgParamsOperation(clipInfo.clipIndex, ratioBoard.currentEffectPos, null));
    }

    /**
     * Compares along the limiting side. If the clip ratio is at least the canvas ratio, scale =
     * canvas height / fitted height; otherwise it is canvas width / fitted width. For example, a
     * 1000x1000 canvas with a fitted height of 500 gives 2.
     */
    private float makeScale(VeMSize canvasSize, int clipIndex, boolean zoomed) {
        int w;
        int h;
        float scale;
        final VeMSize clipSize = board.project8.getTimeline().getClipSize(clipIndex);
        VeMSize scaledSize = SizeUtils.fitSize(clipSize, canvasSize);
        if ((clipSize.width * 1.0f / clipSize.height) >= (canvasSize.width * 1.0f / canvasSize.height)) {
            w = canvasSize.height;
            h = scaledSize.height;
        } else {
            w = canvasSize.width;
            h = scaledSize.width;
        }
        scale = w * 1f / h;
        if (zoomed) {
            // A zoomed scale within 0.05 of 1 is snapped to exactly 1.
            if (!ClipRatioBoard.isSameRatio(1f, scale)) {
                return scale;
            } else {
                return 1f;
            }
        } else {
            // When the canvas and board ratios differ, for example scale 1, canvas 1.0 and board
            // 1.5, the result is 1 * 1.5 / 1.0 + 0.01 = 1.51.
            float ratio = canvasSize.width * 1f / canvasSize.height;
            if (!ClipRatioBoard.isSameRatio(ratio, board.ratio)) {
                // A negative board ratio is made positive on the board itself, not just locally.
                if (board.ratio < 0) {
                    board.ratio = -board.ratio;
                }
                final float tmpRatio = board.ratio;
                float offset = tmpRatio > 1 ? scale * tmpRatio / ratio : scale * ratio / tmpRatio;
                return offset + 0.01f;
            } else {
                return 1f;
            }
        }
    }
}
