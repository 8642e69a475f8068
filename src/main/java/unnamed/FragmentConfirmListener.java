/*
 * Handles the result of the storage permission prompt for VideoListFragment. On confirm it runs
 * initStorage, shows the list and scroll views and hides the no-storage layout; on cancel it does
 * the reverse.
 */
package unnamed;

import android.view.View;

final class FragmentConfirmListener implements ConfirmListener {

    FragmentConfirmListener(VideoListFragment fragment) {
        this.parent = fragment;
    }

    private final VideoListFragment parent;

    @Override
    public void onConfirm() {
        parent.initStorage();
        parent.noStorageLayout.setVisibility(View.GONE);
        parent.recyclerView.setVisibility(View.VISIBLE);
        parent.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        parent.noStorageLayout.setVisibility(View.VISIBLE);
        parent.recyclerView.setVisibility(View.GONE);
        parent.scrollView.setVisibility(View.GONE);
    }
}
