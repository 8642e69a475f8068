// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.slideshowsession;

import teldedex.engine.base.QRange;
import teldedex.engine.base.QTextAnimationInfo;
import teldedex.engine.storyboard.QStoryboard;

import java.util.ArrayList;

/** A slideshow: a theme, virtual source slots and the storyboard built from them. */
public class QSlideShowSession {
    private QStoryboard storyboard = new QStoryboard();
    private long theme;
    private QTextAnimationInfo textAnimationInfo;
    private final ArrayList<QVirtualSourceInfoNode> virtualSources = new ArrayList<>();

    public QStoryboard GetStoryboard() {
        return storyboard;
    }

    public long GetTheme() {
        return theme;
    }

    public int SetTheme(long themeId) {
        theme = themeId;
        return 0;
    }

    public int UpdateVirtualSource(QVirtualSourceInfoNode node, QSourceInfoNode source) {
        if (node == null) {
            return 1;
        }
        node.mSourceInfo = source;
        if (!virtualSources.contains(node)) {
            virtualSources.add(node);
        }
        return 0;
    }

    public int moveVirtualSource(int from, int to) {
        if (from < 0 || from >= virtualSources.size() || to < 0 || to >= virtualSources.size()) {
            return 1;
        }
        virtualSources.add(to, virtualSources.remove(from));
        return 0;
    }

    public boolean canInsretVideoSource(int index) {
        return index >= 0 && index < virtualSources.size();
    }

    public int RefreshSourceList() {
        for (int i = 0; i < virtualSources.size(); i++) {
            virtualSources.get(i).mIndex = i;
        }
        return 0;
    }

    /** The slots of the slideshow; a session loaded from a storyboard has one per clip, at the clip's start. */
    public QVirtualSourceInfoNode[] GetVirtualSourceInfoNodeList() {
        if (virtualSources.isEmpty()) {
            int start = 0;
            for (int i = 0; i < storyboard.getClipCount(); i++) {
                teldedex.engine.clip.QClip clip = storyboard.getClip(i);
                QVirtualSourceInfoNode node = new QVirtualSourceInfoNode();
                node.mIndex = i;
                node.mPosition = start;
                node.mSourceInfo = new QSourceInfoNode();
                Object source = clip.getProperty(teldedex.engine.clip.QClip.PROP_SOURCE);
                if (source instanceof teldedex.engine.clip.QMediaSource && ((teldedex.engine.clip.QMediaSource) source).getSource() instanceof String) {
                    node.mSourceInfo.mstrSourceFile = (String) ((teldedex.engine.clip.QMediaSource) source).getSource();
                }
                Object type = clip.getProperty(teldedex.engine.clip.QClip.PROP_SOURCE_TYPE);
                node.mSourceInfo.mSourceType = type instanceof Integer ? (Integer) type : 0;
                virtualSources.add(node);
                start += clip.getDuration();
            }
        }
        return virtualSources.toArray(new QVirtualSourceInfoNode[0]);
    }

    public int setTextAnimationInfo(QTextAnimationInfo info) {
        textAnimationInfo = info;
        return 0;
    }

    public int unInit() {
        virtualSources.clear();
        storyboard.unInit();
        return 0;
    }

    public static class QVirtualSourceInfoNode {
        public int mIndex;
        public int mPosition;
        public QSourceInfoNode mSourceInfo;
    }

    public static class QSourceInfoNode {
        public String mstrSourceFile;
        public int mSourceType;
        public Integer mRotation;
        public Object mSourceInfoObj;
    }

    public static class QImageSourceInfo {
        public int mFaceCenterX;
        public int mFaceCenterY;
        public boolean mbFaceDetected;
    }

    public static class QVideoSourceInfo {
        public QRange mSrcRange;
    }
}
