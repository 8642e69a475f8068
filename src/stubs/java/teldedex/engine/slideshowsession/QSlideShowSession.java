// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.slideshowsession;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQTemplateAdapter;
import teldedex.engine.base.QRange;
import teldedex.engine.base.QStyle;
import teldedex.engine.base.QTextAnimationInfo;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QRect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A slideshow: a theme, virtual source slots and the storyboard built from them. What the theme brings its
 * scenes is read from the theme's file (found through the engine's template adapter, property 25), by its
 * lines "scene_text <scene> <left> <top> <right> <bottom> <text>" (the text's region in 1/10000 of the
 * frame) and "scene_limit <scene> <ms>" (the longest video the scene's slot takes); a theme naming none
 * brings none.
 */
public class QSlideShowSession {
    private QStoryboard storyboard = new QStoryboard();
    private long theme;
    private final ArrayList<QTextAnimationInfo> themeTexts = new ArrayList<>();
    private final HashMap<Integer, Integer> sceneLimits = new HashMap<>();
    private final ArrayList<QVirtualSourceInfoNode> virtualSources = new ArrayList<>();

    public QStoryboard GetStoryboard() {
        return storyboard;
    }

    public long GetTheme() {
        return theme;
    }

    public int SetTheme(long themeId) {
        theme = themeId;
        themeTexts.clear();
        sceneLimits.clear();
        QEngine engine = storyboard.getEngine();
        Object adapter = engine == null ? null : engine.getProperty(25);
        String file = adapter instanceof IQTemplateAdapter ? ((IQTemplateAdapter) adapter).getTemplateFile(themeId) : null;
        for (String value : QStyle.getTemplateEntries(file, "scene_text")) {
            String[] parts = value.split("\\s+", 6);
            if (parts.length == 6 && value.matches("\\d{1,4}(\\s+\\d{1,5}){4}\\s+.+")) {
                QTextAnimationInfo text = new QTextAnimationInfo();
                text.mSceneIndex = Integer.parseInt(parts[0]);
                text.mTextIndex = themeTexts.size();
                text.mrcRegionRatio = new QRect(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
                text.setText(parts[5]);
                themeTexts.add(text);
            }
        }
        for (String value : QStyle.getTemplateEntries(file, "scene_limit")) {
            if (value.matches("\\d{1,4}\\s+\\d{1,9}")) {
                String[] parts = value.split("\\s+");
                sceneLimits.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }
        }
        return 0;
    }

    /** The theme's texts (copies, as the engine hands them out), each at the start of its scene's slot. */
    public QTextAnimationInfo[] GetTextAnimationInfoArray() {
        QTextAnimationInfo[] texts = new QTextAnimationInfo[themeTexts.size()];
        for (int i = 0; i < texts.length; i++) {
            QTextAnimationInfo kept = themeTexts.get(i);
            QTextAnimationInfo text = new QTextAnimationInfo();
            text.mSceneIndex = kept.mSceneIndex;
            text.mTextIndex = kept.mTextIndex;
            text.mrcRegionRatio = new QRect(kept.mrcRegionRatio.left, kept.mrcRegionRatio.top, kept.mrcRegionRatio.right, kept.mrcRegionRatio.bottom);
            text.setText(kept.getText());
            for (QVirtualSourceInfoNode node : virtualSources) {
                if (node.mIndex == kept.mSceneIndex) {
                    text.setPosition(node.mPosition);
                }
            }
            texts[i] = text;
        }
        return texts;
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
        for (QVirtualSourceInfoNode node : virtualSources) {
            Integer limit = sceneLimits.get(node.mIndex);
            node.mDurationLimit = limit == null ? 0 : limit;
        }
        return virtualSources.toArray(new QVirtualSourceInfoNode[0]);
    }

    /** An edited text of the theme: the session keeps its new words. */
    public int setTextAnimationInfo(QTextAnimationInfo info) {
        if (info == null || info.mTextIndex < 0 || info.mTextIndex >= themeTexts.size()) {
            return 1;
        }
        themeTexts.get(info.mTextIndex).setText(info.getText());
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
        /** Longest video (ms) the slot takes, as its theme names it; 0 for none. */
        public int mDurationLimit;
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
