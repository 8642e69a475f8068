/*
 * Extends SimpleIconTextView so that a click anywhere on it calls VideoEx.t(). A later
 * setOnClickListener from outside would replace this handler.
 */
package com.selvanex.teldedex.editorx.board.effect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selvanex.teldedex.app.function.VideoEx;

public class ThemeIconTextView extends SimpleIconTextView implements View.OnClickListener {
    public ThemeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VideoEx.t();
    }
}
