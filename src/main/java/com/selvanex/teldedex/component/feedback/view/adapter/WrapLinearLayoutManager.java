package com.selvanex.teldedex.component.feedback.view.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists whose data can change under a layout: a layout that finds the
 * adapter out of step asks the screen to reset its items, and pulling past the top asks it to
 * reload.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {
    public OnResetListener resetListener;
    public AdapterIAFilishListener adapterIAFilishListener;

    public interface OnResetListener {
        void onReset();
    }

    public interface AdapterIAFilishListener {
        void overScrolledTop();
    }

    public WrapLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (resetListener != null) {
                resetListener.onReset();
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (dy < 0 && scrolled > dy && adapterIAFilishListener != null) {
            adapterIAFilishListener.overScrolledTop();
        }
        return scrolled;
    }
}
