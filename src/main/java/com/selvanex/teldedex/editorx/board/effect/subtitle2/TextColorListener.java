/*
 * Passes the text color bar's gestures to SubtitleCustomizeView. Touch down shows the shared
 * progressBubble and reports -1 as a start. Each color picked during the drag recolors the bubble,
 * writes its hex string into textColorText and is reported. Release does the same with the finish
 * flag and hides the bubble 100 ms later. Thumb movement has no effect, and every report goes
 * through onTextColorChanged only while a callback is set.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.view.View;

import com.selvanex.teldedex.editorx.widget.seekbar.ColorBarBgView;

import unnamed.ColorUtils;

public final class TextColorListener implements ColorBarBgView.ColorBarCallback {
  final SubtitleCustomizeView view;

  public TextColorListener(SubtitleCustomizeView view) {
    this.view = view;
  }

  @Override
  public final void onTouchDown() {
    if (view.progressBubble != null) {
      view.progressBubble.setText("");
      view.progressBubble.setVisibility(View.VISIBLE);
    }
    if (view.callback != null) {
      view.callback.onTextColorChanged(-1, true, false);
    }
  }

  @Override
  public final void onThumbMoved(float ratio, int color) {
  }

  @Override
  public final void onTouchUp(int color) {
    if (view.progressBubble == null || view.textColorText == null) {
      return;
    }
    if (view.progressBubble == null) {
      return;
    }
    view.progressBubble.setText("");
    view.progressBubble.setBgColor(color);
    view.textColorText.setText(ColorUtils.toHexString(color));
    view.progressBubble.postDelayed(new Runnable() {
      @Override
      public final void run() {
        TextColorListener.this.view.progressBubble.setVisibility(View.GONE);
      }
    }, 100);
    if (view.callback != null) {
      view.callback.onTextColorChanged(color, false, true);
    }
  }

  @Override
  public final void onColorChanged(int color) {
    if (view.progressBubble == null) {
      return;
    }
    view.progressBubble.setText("");
    view.progressBubble.setBgColor(color);
    // Text color has no None button to deselect here.
    view.textColorText.setText(ColorUtils.toHexString(color));
    if (view.callback != null) {
      view.callback.onTextColorChanged(color, false, false);
    }
  }
}
