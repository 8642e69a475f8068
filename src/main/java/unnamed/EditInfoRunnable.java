/*
 * Holds an EditVideoInfo and passes it to CommunityApiImpl.updateVideoInfo when run, on whichever
 * thread executes it.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.EditVideoInfo;

final class EditInfoRunnable implements Runnable {
    private final EditVideoInfo info;

    public EditInfoRunnable(EditVideoInfo info) {
        this.info = info;
    }

    @Override
    public final void run() {
        CommunityApiImpl.updateVideoInfo(info);
    }
}
