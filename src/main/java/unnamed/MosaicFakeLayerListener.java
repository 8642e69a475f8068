/*
 * Turns fake-layer gestures on the mosaic into place changes through MosaicController.setPosition,
 * showing the host's reset button only while a gesture reports a non-reset state. A drag start
 * snapshots the place and opens a key-frame update when key frames exist; a drag end updates the
 * frame under the playhead or adds one at the current time. A delete removes the effect by its
 * engine id and clears the selection.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

final class MosaicFakeLayerListener extends FakeLayerApi.SimpleListener {
    final MosaicBoardView host;

    MosaicFakeLayerListener(MosaicBoardView host) {
        super();
        this.host = host;
    }

    @Override
    public final void onMove(EffectPosInfo source, boolean isEnd, boolean isReset) {
        super.onMove(source, isEnd, isReset);
        Log.d("测试马赛克移动", "" + isEnd);
        host.mosaicController.setPosition(source, isEnd);
        if (!isReset) { // 当不是初始状态时
            if (host.resetButton.getVisibility() != View.VISIBLE) { // 当现在状态是隐藏的时候
                host.resetButton.setVisibility(View.VISIBLE);
            }

        } else {
            if (host.resetButton.getVisibility() != View.GONE) {
                host.resetButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onScale(EffectPosInfo source, boolean isEnd, boolean isReset) {
        super.onScale(source, isEnd, isReset);
        host.mosaicController.setPosition(source, isEnd);
        if (!isReset) { // 当不是初始状态时
            if (host.resetButton.getVisibility() != View.VISIBLE) { // 当现在状态是隐藏的时候
                host.resetButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (host.resetButton.getVisibility() != View.GONE) {
                host.resetButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onRotate(EffectPosInfo source, boolean isEnd, boolean isReset) {
        super.onRotate(source, isEnd, isReset);
        host.mosaicController.setPosition(source, isEnd);
        if (!isReset) { // 当不是初始状态时
            if (host.resetButton.getVisibility() != View.VISIBLE) { // 当现在状态是隐藏的时候
                host.resetButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (host.resetButton.getVisibility() != View.GONE) {
                host.resetButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResize(EffectPosInfo source, boolean isEnd, boolean isReset) {
        super.onResize(source, isEnd, isReset);
        host.mosaicController.setPosition(source, isEnd);
        if (!isReset) { // 当不是初始状态时
            if (host.resetButton.getVisibility() != View.VISIBLE) { // 当现在状态是隐藏的时候
                host.resetButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (host.resetButton.getVisibility() != View.GONE) {
                host.resetButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onDragStart(EffectPosInfo source) {
        super.onDragStart(source);
        MosaicController controller = host.mosaicController;
        // The snapshot is a clone, so later moves of the model don't change it; it is null without
        // a model or view state.
        host.startPosInfo = controller.currentModel != null &&
                controller.currentModel.getScaleRotateViewState() != null ?
                MosaicController.clonePosInfo(controller.currentModel.getScaleRotateViewState().mEffectPosInfo) : null;
        if (host.keyFrameManager.fakeLayerHelper.hasKeyframes()) {
            host.keyFrameManager.fakeLayerHelper.beginUpdate();
        }
    }

    @Override
    public final void onDragEnd(EffectPosInfo source) {
        super.onDragEnd(source);
        if (host.keyFrameManager.fakeLayerHelper.hasKeyframes()) {
            // On a key frame that frame is updated; otherwise a new key frame is added unless the
            // mosaic barely moved.
            if (host.keyFrameManager.fakeLayerHelper.isOnKeyframe) {
                host.keyFrameManager.fakeLayerHelper.updateKeyframe();
            } else {
                EffectPosInfo pos = host.mosaicController.currentModel.getScaleRotateViewState().mEffectPosInfo;
                // 当移动的位置和原来的位置是相同的就直接返回。
                if (Math.abs(pos.centerPosX - host.startPosInfo.centerPosX) < 10 &&
                        Math.abs(pos.centerPosY - host.startPosInfo.centerPosY) < 10 &&
                        pos.degree == host.startPosInfo.degree) {
                    Log.d("测试关键帧", "相同的点位");
                    return;
                }

                host.keyFrameControl.setKeyframeState(2);

                // The same steps the toolbar's key-frame button takes to add a frame at the
                // current time.
                host.keyFrameManager.setProgress(host.workSpace.getResourceHandle().getPlayerApi().getCurrentTime());

                host.keyFrameManager.applyProgress(true, host.workSpace.getResourceHandle().getPlayerApi().getCurrentTime());

                // 打点操作
                EffectStatsRecorder.recordKeyframe2(false, "马赛克");
            }
        }
    }

    @Override
    public final void onDelete(EffectPosInfo source) {
        // engineId is the unique id stamped on the place in setPopBean.
        host.mosaicController.deleteEffect(source.engineId);
        host.resetFakeLayer();
        host.timelineApi.setSelected(null, true);
        host.setControlsEnabled(false);
        // The board closes only while the key-frame toolbar is showing, since the type board is
        // hidden then.
        if (host.mosaicBoard.getVisibility() == View.GONE) { // 退出特效
            host.exitBoard();
        }
        host.blurSelected.setVisibility(View.INVISIBLE);
        host.pixelSelected.setVisibility(View.INVISIBLE);
    }

}
