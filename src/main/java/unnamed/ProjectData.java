/*
 * Holds a project's record, its storyboard and a ClipModelCache built from that storyboard.
 * setItem keeps the storyboard and the cache in step.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

/**
 * A loaded project: its record, its storyboard and the clip models read from it.
 */
public class ProjectData {
    public DataItemProject mProjectDataItem;
    public QStoryboard mStoryBoard;
    public ClipModelCache mClipModelCacheList;

    public ProjectData(DataItemProject item, QStoryboard storyboard) {
        setItem(item, storyboard);
    }

    public void setItem(DataItemProject item, QStoryboard storyboard) {
        mProjectDataItem = item;
        mStoryBoard = storyboard;
        // A null storyboard leaves no clip cache, so mClipModelCacheList can be null.
        mClipModelCacheList = storyboard != null ? new ClipModelCache(storyboard) : null;
    }

    public QStoryboard getStoryboard() {
        return mStoryBoard;
    }

    /** Drops the storyboard; the record stays. */
    public void release() {
        // Uninitializes the storyboard and frees the clip models. Both fields are set to null, so
        // a second release does nothing.
        if (mStoryBoard != null) {
            mStoryBoard.unInit();
            mStoryBoard = null;
        }
        if (mClipModelCacheList != null) {
            mClipModelCacheList.releaseAll();
            mClipModelCacheList = null;
        }
    }
}
