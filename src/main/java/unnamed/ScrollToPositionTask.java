/*
 * Runnable that ThemeDetailFragment.scrollToTemplate posts 100 ms late to bring one row of the
 * horizontal theme list into view.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

final class ScrollToPositionTask implements Runnable {
    final ThemeDetailFragment fragment;
    final int position;

    ScrollToPositionTask(ThemeDetailFragment themeDetailFragment, int i) {
        fragment = themeDetailFragment;
        position = i;
    }

    @Override
    public final void run() {
        // The adapter and layout manager are checked first, so a task that runs before the list is
        // set up does nothing.
        if (fragment.adapter == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int visiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        // If the target is already the last visible item, a plain smooth scroll is enough.
        // Otherwise the fragment's shared scroller is given the new target and started, so the
        // custom scroller set in onViewCreated drives the motion.
        if (visiblePosition == position) {
            fragment.recyclerView.smoothScrollToPosition(visiblePosition);
            return;
        }
        fragment.scrollSmoother.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(fragment.scrollSmoother);
    }
}
