package com.selvanex.teldedex.editorx.controller;

import android.graphics.Rect;

import com.selvanex.mobile.engine.base.util.EffectPosUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.project.handle.Theme;

/**
 * Keeps the default watermark position in step with the stream size.
 */
final class BoardController$8 implements Theme {
    final BoardController controller;

    BoardController$8(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onPreviewRectChanged(Rect rect) {
        // The first call seeds previewSize from the current stream size. Later calls compare
        // against this baseline.
        if (controller.previewSize == null) {
            controller.previewSize = new VeMSize(controller.project.getResourceHandle().getStreamSize().width,
                    controller.project.getResourceHandle().getStreamSize().height);
        }
        EffectPosInfo info;
        if (BoardController.isSizeChanged(controller.previewSize, controller.project.getResourceHandle().getStreamSize())) {
            EffectDataModel model = controller.getWatermarkModel();
            if (model != null && controller.project != null) {
                // The watermark keeps its current rotation, and only its default position is
                // recomputed.
                float degree = model.getScaleRotateViewState().mEffectPosInfo.degree;
                info = EffectPosUtils.calcDefaultPosInfo(model.getEffectPath(),
                        controller.project.getResourceHandle().getStreamSize(), controller.project.getResourceHandle().getSurfaceSize());
                // The baseline is updated before the null check. If no default position can be
                // computed, the size change is still consumed and is not retried on the next rect
                // change.
                controller.previewSize.height = controller.project.getResourceHandle().getStreamSize().height;
                controller.previewSize.width = controller.project.getResourceHandle().getStreamSize().width;
                if (info == null) {
                    return;
                }
                info.degree = degree;
                controller.fakeEngineLayer.setDefaultWaterTarget(info);
            }
        }
    }
}
