package unnamed;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.teldedex.common.MSize;

import teldedex.engine.storyboard.QStoryboard;

/**
 * The project being edited, as the older editor pages see it: its storyboard and the project
 * manager it came from. data, editorData, dataModel and workspace are the same holder.
 */
public class EffectDataSource {
    /**
     * The storyboard and its project.
     */
    public static class EditorData {
        public QStoryboard storyboard;
        public ProjectSource project;
        public ProjectSource projectManager;

        public boolean isReady() {
            return storyboard != null;
        }
    }

    /**
     * The editing session: where the project comes from.
     */
    public static class Session {
        public ProjectSource projectHolder;
    }

    public final EditorData data = new EditorData();
    public final EditorData editorData = data;
    public final EditorData dataModel = data;
    public final EditorData workspace = data;
    public final Session session = new Session();
    /**
     * True when the project was opened from a storyboard (a slideshow), not from clips.
     */
    public boolean fromStoryboard;

    public EffectDataSource() {
    }

    public EffectDataSource(ProjectSource projectSource, QStoryboard storyboard) {
        data.storyboard = storyboard;
        data.project = projectSource;
        data.projectManager = projectSource;
        session.projectHolder = projectSource;
    }

    public boolean isPrepared() {
        return data.storyboard != null;
    }

    /**
     * The theme pages work only once the storyboard is there.
     */
    public boolean isSupported() {
        return isPrepared();
    }

    public boolean isFromStoryboard() {
        return fromStoryboard;
    }

    public VeMSize getStoryboardSize() {
        return data.storyboard == null ? null : StoryboardInfoUtil.getStreamSize(data.storyboard);
    }

    public MSize getStreamSize() {
        VeMSize size = getStoryboardSize();
        return size == null ? null : new MSize(size.width, size.height);
    }
}
