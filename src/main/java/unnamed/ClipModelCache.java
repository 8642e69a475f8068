/*
 * Mirrors a storyboard's clips as a list of clip models, built by reload in storyboard order,
 * beside a parallel list of thumbnails that starts with a null per clip. moveClip and swapClip
 * move an entry the same way in the models and in the thumbnails, so a reorder calls both with the
 * same indices and then refresh to renumber the models. Every method locks the instance, and an
 * index outside the model list is ignored or gives null.
 */
package unnamed;

import android.graphics.Bitmap;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The clip models of a storyboard, in storyboard order, with a thumbnail slot per clip.
 */
public final class ClipModelCache {
    private final QStoryboard storyboard;
    private final List<ClipModel> clips = new ArrayList<>();
    private final List<Bitmap> thumbnails = new ArrayList<>();

    public ClipModelCache(QStoryboard storyboard) {
        this.storyboard = storyboard;
        reload();
    }

    /** Reads every clip of the storyboard again. */
    public synchronized void reload() {
        clips.clear();
        thumbnails.clear();
        int count = storyboard.getClipCount();
        for (int i = 0; i < count; i++) {
            ClipModel model = new ClipModel();
            ClipModelMapper.fillModelFromClip(storyboard.getClip(i), model);
            model.setmClipIndex(i);
            clips.add(model);
            // One null slot per model keeps both lists the same size, which valid relies on when
            // it checks thumbnail indices against the model list.
            thumbnails.add(null);
        }
    }

    public synchronized int size() {
        return clips.size();
    }

    public synchronized ClipModel getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    /** Moves the clip model as the storyboard moved the clip. */
    public synchronized void moveClip(int from, int to) {
        if (valid(from) && valid(to)) {
            // Removing first and then inserting at to lands the entry at to: moving 0 to 3 in four
            // items appends it after the remaining three.
            clips.add(to, clips.remove(from));
        }
    }

    /** Moves the cached thumbnail along with its clip. */
    public synchronized void swapClip(int from, int to) {
        if (valid(from) && valid(to)) {
            thumbnails.add(to, thumbnails.remove(from));
        }
    }

    /** Renumbers the models after a move. */
    public synchronized void refresh() {
        for (int i = 0; i < clips.size(); i++) {
            clips.get(i).setmClipIndex(i);
        }
    }

    public synchronized Bitmap getThumbnail(int index) {
        return valid(index) ? thumbnails.get(index) : null;
    }

    public synchronized void setThumbnail(int index, Bitmap bitmap) {
        if (valid(index)) {
            thumbnails.set(index, bitmap);
        }
    }

    public synchronized void releaseAll() {
        for (Bitmap bitmap : thumbnails) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // After this, size is 0 and every getter gives null until reload runs.
        thumbnails.clear();
        clips.clear();
    }

    private boolean valid(int index) {
        return index >= 0 && index < clips.size();
    }
}
