/*
 * Forwards any result delivered through CallbackHolder to VideoListFragment.refreshAfterTask for
 * the fragment it was built with, ignoring the result object.
 */
package unnamed;

import com.selvanex.mobile.component.utils.callback.CallbackHolder;

final class TaskCompleteCallback implements CallbackHolder.ResultCallback {

    private final VideoListFragment holder;

    public TaskCompleteCallback(VideoListFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Object obj) {
        VideoListFragment.refreshAfterTask(holder);
    }
}
