/*
 * Passes each of the three standard view constructors straight to RecyclerView and adds no
 * behaviour, so it can be used in layouts and code wherever a RecyclerView is expected.
 */
package com.selvanex.teldedex.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView for layouts.
 */
public class HotFixRecyclerView extends RecyclerView {
    public HotFixRecyclerView(Context context) {
        super(context);
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
