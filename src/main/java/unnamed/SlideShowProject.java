/*
 * Project data whose storyboard comes from a slideshow session rather than being stored.
 * getStoryboard reads it from the session, or returns null when there is none. setItem keeps only
 * the data item and ignores the storyboard argument. release uninitialises the session and
 * releases the cached clip models.
 */
package unnamed;

import teldedex.engine.slideshowsession.QSlideShowSession;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

public final class SlideShowProject extends ProjectData {
    public QSlideShowSession slideShowSession;

    public SlideShowProject(DataItemProject aQProject) {
        super(aQProject, null);
    }

    @Override
    public final void setItem(DataItemProject item, QStoryboard QStoryboard) {
        this.mProjectDataItem = item;
    }

    @Override
    public final QStoryboard getStoryboard() {
        if (this.slideShowSession == null) {
            return null;
        }
        return this.slideShowSession.GetStoryboard();
    }

    public final void release() {
        if (this.slideShowSession != null) {
            this.slideShowSession.unInit();
        }
        if (mClipModelCacheList != null) {
            mClipModelCacheList.releaseAll();
        }
    }
}
