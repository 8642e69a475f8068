/*
 * Forwards each vertical scroll step of this list to the CoordinatorContainer given in
 * setCoordinatorListener, which moves the picker panel.
 */
package com.selvanex.teldedex.picker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A picker list that reports its scrolling to the picker's {@link CoordinatorContainer}.
 */
public class CoordinatorRecyclerView extends RecyclerView {

    private CoordinatorContainer coordinator;

    public CoordinatorRecyclerView(Context context) {
        super(context);
    }

    public CoordinatorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoordinatorListener(CoordinatorContainer container) {
        // A scroll listener is added when no container is set yet; when one is already set, the
        // call only replaces the target that the existing listener reads.
        if (coordinator == null) {
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The listener stays attached after the container is cleared, so this check
                    // stops the forwarding.
                    if (coordinator != null) {
                        coordinator.onListScrolled(recyclerView, dy);
                    }
                }
            });
        }
        coordinator = container;
    }
}
