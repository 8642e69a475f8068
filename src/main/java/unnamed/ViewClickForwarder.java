/*
 * Routes each click on a view it listens to into VideoListFragment.handleViewClick, passing the
 * held fragment and the clicked view.
 */
package unnamed;

import android.view.View;

final class ViewClickForwarder implements View.OnClickListener {
    private final VideoListFragment owner;

    public ViewClickForwarder(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        VideoListFragment.handleViewClick(this.owner, v);
    }
}
