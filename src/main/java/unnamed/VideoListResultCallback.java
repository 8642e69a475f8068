/*
 * Request callback that applies a video list result to a UserVideoListView the same way loadMore's
 * own callback does, but without the request sequence check or the retry on failure. It stores the
 * model or marks the failure, redraws, resets the scroll on page 1 and always sends message 8201.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;

public final class VideoListResultCallback implements RequestCallback {
    final UserVideoListView owner;

    @Override
    public final void onRequestResult(boolean success, Object obj) {
        VideoListDataModel model = (VideoListDataModel) obj;
        owner.loading = false;
        if (success) {
            owner.requestFailed = false;
            owner.dataModel = model;
            owner.updateListView();
            if (model.pageNum == 1) {
                owner.scrollPosition = 0;
                owner.handler.sendEmptyMessage(8211);
            }
        } else {
            owner.requestFailed = true;
            owner.updateListView();
        }
        owner.handler.sendEmptyMessage(8201);
    }

    public VideoListResultCallback(UserVideoListView userVideoListView) {
        owner = userVideoListView;
    }
}
