package com.selvanex.teldedex.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Root of the picker: its first child is the top panel, which slides up out of view while a list
 * below is scrolled up, and back down once the list is scrolled back to its top. The other
 * children move with it.
 */
public class CoordinatorContainer extends FrameLayout {

    public CoordinatorContainer(Context context) {
        super(context);
    }

    public CoordinatorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by a {@link CoordinatorRecyclerView} for each scroll step of dy pixels. */
    public void onListScrolled(RecyclerView list, int dy) {
        if (getChildCount() < 2 || dy == 0) {
            return;
        }
        // The panel only comes back when the list can't scroll further up.
        if (dy < 0 && list.canScrollVertically(-1)) {
            return;
        }
        View panel = getChildAt(0);
        float offset = Math.max(-panel.getHeight(), Math.min(0f, panel.getTranslationY() - dy));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
