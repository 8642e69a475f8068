/*
 * An image view that registers itself as its own click listener and calls openEffectBoard on
 * BoardNavigatorImpl.INSTANCE on each click. Setting another listener would replace this
 * behaviour.
 */
package com.selvanex.teldedex.editorx.board.effect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.BoardNavigatorImpl;

public class VThemeIcon extends AppCompatImageView implements View.OnClickListener {

    public VThemeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BoardNavigatorImpl.INSTANCE.openEffectBoard();
    }
}
