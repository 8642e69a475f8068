package unnamed;

import com.selvanex.mobile.engine.model.ClipModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The clip models of a storyboard in storyboard order, filled by StoryboardClipModelHelper.
 */
public class ClipModelList {
    private List<ClipModel> clips;

    /** Makes the list ready to be filled. */
    public synchronized void prepare() {
        if (clips == null) {
            clips = new ArrayList<>();
        }
    }

    public synchronized int getCount() {
        return clips == null ? 0 : clips.size();
    }

    public synchronized ClipModel getClip(int index) {
        return clips != null && index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public synchronized void addClip(ClipModel model) {
        prepare();
        clips.add(model);
    }

    /** The list changed: each model takes its place in the list as its clip index. */
    public synchronized void notifyDataChanged() {
        for (int i = 0; i < getCount(); i++) {
            clips.get(i).setmClipIndex(i);
        }
    }
}
