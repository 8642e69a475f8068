package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that also tells when a scroll starts (the list leaves the idle state).
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    private int lastState = RecyclerView.SCROLL_STATE_IDLE;

    public void onScrollStarted() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (lastState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStarted();
        }
        lastState = newState;
    }
}
