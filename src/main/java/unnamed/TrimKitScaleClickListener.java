/*
 * Toggles the trim board's background between two sizes and previews it on clip 0. Each click
 * flips mirrored: when it is true the background fills the surface, and otherwise it is scaled
 * from the stream and surface ratios. The result is written into posInfo, centred, at scale times
 * 10000.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.utils.SizeUtil;

final class TrimKitScaleClickListener implements View.OnClickListener {
    private final TrimKitBoard owner;

    public TrimKitScaleClickListener(TrimKitBoard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TrimKitBoard trimKitBoard = this.owner;
        ToolEventReporter.sendToolEvent("放大/缩小", "background");
        VeMSize surfaceSize = trimKitBoard.engine2.getPlayerApi().getSurfaceSize();
        // Starting from false, the first click takes the fill branch.
        trimKitBoard.mirrored ^= true;
        boolean zoomIn = trimKitBoard.mirrored;
        VeMSize clipSize = trimKitBoard.engine2.copy().getClipApi().getClipSize(0);
        VeMSize fitSize = SizeUtil.getFitSize(clipSize, surfaceSize);
        float clipWidth = clipSize.width;
        float scale = 1.0f;
        float surfaceEdge;
        int fitEdge;
        // Scale that makes the fitted clip cover the whole surface
        if (clipWidth * 1.0f / clipSize.height >= surfaceSize.width * 1.0f / surfaceSize.height) {
            surfaceEdge = surfaceSize.height * 1.0f;
            fitEdge = fitSize.height;
        } else {
            surfaceEdge = surfaceSize.width * 1.0f;
            fitEdge = fitSize.width;
        }
        // Example: a surface 1080 high with a fitted clip 608 high gives fillScale ≈ 1.78; a fill
        // within 0.05 of 1 keeps scale at 1.
        float fillScale = surfaceEdge / fitEdge;
        if (zoomIn) {
            if (!TrimKitBoard.isNearlyEqual(1.0f, fillScale)) {
                scale = fillScale;
            }
        } else {
            float surfaceRatio = surfaceSize.width * 1.0f / surfaceSize.height;
            // If the surface ratio is within 0.05 of the stream's, scale stays at 1; otherwise,
            // e.g. surfaceRatio 1.0, aspectRatio 0.5 and fillScale 1.0 give 1.0 × 1.0 / 0.5 + 0.01
            // = 2.01, while a ratio above 1 uses fillScale × ratio / surfaceRatio.
            if (!TrimKitBoard.isNearlyEqual(surfaceRatio, trimKitBoard.aspectRatio)) {
                float ratio = trimKitBoard.aspectRatio;
                // A negative stored ratio is made positive in aspectRatio itself before it is
                // used.
                if (ratio < 0.0f) {
                    trimKitBoard.aspectRatio = -ratio;
                }
                float currentRatio = trimKitBoard.aspectRatio;
                scale = (currentRatio > 1.0f ? fillScale * currentRatio / surfaceRatio : fillScale * surfaceRatio / currentRatio) + 0.01f;
            }
        }
        EffectPosInfo info = trimKitBoard.posInfo;
        // Width and height get the same value, e.g. 20100 for scale 2.01, and the centre goes back
        // to 5000.
        info.height = info.width = scale * 10000.0f;
        info.centerPosX = 5000.0f;
        info.centerPosY = 5000.0f;
        trimKitBoard.engine2.copy().setEventListener(new ClipBgParamsOperation(0, trimKitBoard.posInfo, null));
    }
}
