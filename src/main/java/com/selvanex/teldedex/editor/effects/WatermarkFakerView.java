/*
 * Shows a watermark bitmap through a wrapped WatermarkView and places it from a
 * ScaleRotateViewState. showWatermark builds a drawable with the view's bitmapProvider, computes a
 * rectangle from the effect's center and size, stores it in the view's displayRect, then redraws
 * and shows the view. Both methods do nothing while customWaterMarkView is null.
 */
package com.selvanex.teldedex.editor.effects;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.io.IOException;

import unnamed.ErrorReporter;
import unnamed.DebugLogger;
import unnamed.WatermarkView;

public class WatermarkFakerView extends RelativeLayout {
    /**
     * Target of every call here; it must be assigned before the listener or any watermark is set.
     */
    public WatermarkView customWaterMarkView;
    public RelativeLayout container;

    public WatermarkFakerView(Context context,AttributeSet atset){
        super(context,atset);

    }
    /**
     * A callback passed while the field is null is dropped, not kept for later.
     */
    public void setCustomWaterMarkViewListener(WatermarkView.WatermarkCallback cb) {
        WatermarkView view = customWaterMarkView;
        if (view != null) {
            view.setCustomWaterMarkViewListener(cb);
        }
    }

    public final void showWatermark(ScaleRotateViewState scaleRotateViewState) {
        // A null state, a missing view or an empty style path returns early and leaves visibility
        // unchanged.
        if (scaleRotateViewState != null && customWaterMarkView != null && !TextUtils.isEmpty(scaleRotateViewState.mStylePath)) {
            WatermarkView view = customWaterMarkView;
            if (scaleRotateViewState != null && scaleRotateViewState.mEffectPosInfo != null) {
                try {
                    // createBitmap runs before the assignment, so if it throws, the previous
                    // drawable stays on the view.
                    view.watermarkDrawable = new BitmapDrawable(view.getResources(), view.bitmapProvider.createBitmap(scaleRotateViewState));
                    EffectPosInfo posInfo = scaleRotateViewState.mEffectPosInfo;
                    // Bounds are derived from the effect's center and size
                    float left = posInfo.centerPosX - posInfo.width / 2.0F;
                    // Example: centerPosX 100 and width 40 give left 80 and right 120.
                    float right = posInfo.centerPosX + posInfo.width / 2.0F;
                    float top = posInfo.centerPosY - posInfo.height / 2.0F;
                    float bottom = posInfo.centerPosY + posInfo.height / 2.0F;
                    DebugLogger.log("WatermarkProblem-------> : CustomWaterMarkView show position :  , left = " + left + " , top = "
                            + top + " , right = " + right + " , bottom = " + bottom);
                    // The error report is sent only when a listener is set. The all-zero rectangle
                    // is still applied below.
                    if (0.0F == left && 0.0F == top && 0.0F == right && 0.0F == bottom && view.listener != null) {
                        view.listener.onInvalidPosition();
                        ErrorReporter.report(view.getContext(), "show", "all pos is zero");
                    }
                    view.displayRect.set(left, top, right, bottom);
                    view.invalidate();
                } catch (IOException e) {
                    DebugLogger.log("WatermarkProblem-------> : CustomWaterMarkView show exception = " + e.getMessage());
                    e.printStackTrace();
                    view.setVisibility(GONE);
                    return;
                }
            }
            // The view is shown even if mEffectPosInfo is null, so an earlier
            // drawable and rect may be drawn.
            customWaterMarkView.setVisibility(VISIBLE);
        }
    }
}
