/*
 * Passes the shadow color bar's touch gestures to the owning SubtitleCustomizeView. It updates
 * that view's shared progressBubble and shadowColorText, and reports each step to the view's
 * Callback through onShadowColorChanged. A gesture sends -1 with the start flag on touch down,
 * then each color picked during the drag, then the final color with the finish flag on release.
 * Thumb movement is ignored.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.view.View;

import com.selvanex.teldedex.editorx.widget.seekbar.ColorBarBgView;

import unnamed.ColorUtils;

public final class ShadowColorListener implements ColorBarBgView.ColorBarCallback {
    final SubtitleCustomizeView view;

    public ShadowColorListener(SubtitleCustomizeView view) {
        this.view = view;
    }

    @Override
    public final void onTouchDown() {
        if (view.progressBubble != null) {
            view.progressBubble.setText("");
            view.progressBubble.setVisibility(View.VISIBLE);
        }
        if (view.callback != null) {
            view.callback.onShadowColorChanged(-1, true, false);
        }
    }

    @Override
    public final void onThumbMoved(float ratio, int argb) {
    }

    @Override
    public final void onTouchUp(int color) {
        if (view.progressBubble == null || view.shadowColorText == null) {
            return;
        }
        view.progressBubble.setText("");
        view.progressBubble.setBgColor(color);
        view.shadowColorText.setText(ColorUtils.toHexString(color));
        // The bubble is hidden 100 ms after release, so the released color stays on screen for a
        // moment.
        view.progressBubble.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ShadowColorListener.this.view.progressBubble.setVisibility(View.GONE);
            }
        }, 100);
        if (view.callback != null) {
            view.callback.onShadowColorChanged(color, false, true);
        }
    }

    @Override
    public final void onColorChanged(int i) {
        if (view.progressBubble == null || view.shadowColorNone == null) {
            return;
        }
        view.progressBubble.setText("");
        view.progressBubble.setBgColor(i);
        view.shadowColorText.setText(ColorUtils.toHexString(i));
        if (view.callback != null) {
            // Picking a color turns the None button off, but only while a callback is set.
            view.shadowColorNone.setSelected(false);
            view.callback.onShadowColorChanged(i, false, false);
        }
    }
}
