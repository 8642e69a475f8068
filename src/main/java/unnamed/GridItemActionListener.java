package unnamed;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.router.editor.studio.CreateJumpEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Grid item callbacks: a create tap posts a CreateJumpEvent on the event bus, and a refresh scrolls
 * the grid to the refreshed video.
 */
final class GridItemActionListener implements VideoGridAdapter.OnItemActionListener {
    private final StaggeredGridLayoutManager layoutManager;
    private final VideoListFragment fragment;

    GridItemActionListener(VideoListFragment fragment, StaggeredGridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onCreateClick() {
        EventBus.getDefault().post(new CreateJumpEvent());
    }

    @Override
    public void onVideoRefreshed(int videoCount) {
        layoutManager.scrollToPosition(videoCount);
    }
}
