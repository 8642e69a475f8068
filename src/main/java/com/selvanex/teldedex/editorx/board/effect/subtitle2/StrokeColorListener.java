/*
 * Passes the stroke color bar's touch gestures to SubtitleCustomizeView, using the view's
 * progressBubble and strokeColorText as feedback and its Callback's onStrokeColorChanged as
 * output. Touch down reports -1 as a start, each drag pick reports the color with both flags off,
 * and release reports the final color as finished. The thumb-moved event does nothing.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.view.View;

import com.selvanex.teldedex.editorx.widget.seekbar.ColorBarBgView;

import unnamed.ColorUtils;

public final class StrokeColorListener implements ColorBarBgView.ColorBarCallback {
    final SubtitleCustomizeView view;

    public StrokeColorListener(SubtitleCustomizeView view) {
        this.view = view;
    }

    @Override
    public final void onTouchDown() {
        if (view.progressBubble != null) {
            view.progressBubble.setText("");
            view.progressBubble.setVisibility(View.VISIBLE);
        }
        if (view.callback != null) {
            view.callback.onStrokeColorChanged(-1, true, false);
        }
    }

    @Override
    public final void onThumbMoved(float ratio, int argb) {
    }

    @Override
    public final void onTouchUp(int color) {
        if (view.progressBubble == null || view.strokeColorText == null) {
            return;
        }
        view.progressBubble.setText("");
        view.progressBubble.setBgColor(color);
        view.strokeColorText.setText(ColorUtils.toHexString(color));
        // The bubble is posted to hide 100 ms after release, so the final color is visible briefly
        // before it disappears.
        view.progressBubble.postDelayed(new Runnable() {
            @Override
            public final void run() {
                StrokeColorListener.this.view.progressBubble.setVisibility(View.GONE);
            }
        }, 100);
        if (view.callback != null) {
            view.callback.onStrokeColorChanged(color, false, true);
        }
    }

    @Override
    public final void onColorChanged(int i) {
        if (view.progressBubble == null || view.strokeColorNone == null) {
            return;
        }
        view.progressBubble.setText("");
        view.progressBubble.setBgColor(i);
        view.strokeColorText.setText(ColorUtils.toHexString(i));
        if (view.callback != null) {
            // A real color pick leaves the None state, which the None button had selected along
            // with color 0; this happens only while a callback is set.
            view.strokeColorNone.setSelected(false);
            view.callback.onStrokeColorChanged(i, false, false);
        }
    }
}
