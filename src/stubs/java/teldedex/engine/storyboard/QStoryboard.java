// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.storyboard;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.IQTemplateAdapter;
import teldedex.engine.base.QPropertyBag;
import teldedex.engine.base.QSession;
import teldedex.engine.base.QSessionState;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.clip.QMediaSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The storyboard keeps its clips in order, a data clip for storyboard-wide effects, and its
 * properties by id (16391 theme path, 16399 export flag, 16405 hardware decode ...). A project
 * file is the storyboard written with Java serialization. Session callbacks arrive on a worker
 * thread, as the engine sends them.
 */
public class QStoryboard extends QSession {
    /**
     * fetchProjectData reads this property as a template path and turns it into themeID through
     * templateId, so a theme stored as anything but a String gives themeID 0.
     */
    public static final int PROP_THEME = 16391;
    /**
     * notifyDone's worker thread waits this long before calling the listener, so the callback
     * comes after saveProject or loadProject has returned.
     */
    private static final long CALLBACK_DELAY_MS = 30;

    /**
     * Transient, so it is not written by saveProject; loadProject copies only clips, data clip,
     * properties and project id, so this instance keeps its own engine.
     */
    private transient QEngine engine;
    /** Copy-on-write: clips change on the engine's thread while the UI thread reads them. */
    private List<QClip> clips = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Holds storyboard-wide effects; fetchProjectData collects its template ids along with those
     * of the clips.
     */
    private QClip dataClip = new QClip();
    private QPropertyBag properties = new QPropertyBag();
    /**
     * Null until the first saveProject, which sets it to the file name (saving to "/a/b/demo.prj"
     * gives "demo.prj"); later saves to other paths keep that first name.
     */
    private String projectId;

    /**
     * The engine must be set before templateId or QSlideShowSession.SetTheme can reach the
     * template adapter; without it every template id resolves to 0.
     */
    public int init(QEngine engine, IQSessionStateListener listener) {
        this.engine = engine;
        return 0;
    }

    /**
     * Empties the timeline and replaces the data clip with a fresh one; properties, project id and
     * engine are kept.
     */
    public int unInit() {
        clips.clear();
        dataClip = new QClip();
        return 0;
    }

    public QEngine getEngine() {
        return engine;
    }

    public int setProperty(int id, Object value) {
        return properties.set(id, value);
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }

    public int getClipCount() {
        return clips.size();
    }

    /**
     * Out-of-range indexes return null instead of throwing, so getClip(getClipCount()) is null.
     */
    public QClip getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    /**
     * Returns -1 when the clip is not on the timeline.
     */
    public int getClipIndex(QClip clip) {
        return clips.indexOf(clip);
    }

    public QClip getDataClip() {
        return dataClip;
    }

    /**
     * The index is clamped into 0..size: on a 3-clip list, -5 inserts at the front and 99 appends
     * at index 3.
     */
    public int insertClip(QClip clip, int index) {
        if (clip == null) {
            return 1;
        }
        clips.add(Math.max(0, Math.min(index, clips.size())), clip);
        return 0;
    }

    public int removeClip(QClip clip) {
        return clips.remove(clip) ? 0 : 1;
    }

    /**
     * The clip is removed before the index is clamped, so the bound is the size after removal;
     * moving the last of 3 clips to index 5 puts it back at index 2. A clip that is not on the
     * timeline returns 1 and is not added.
     */
    public int moveClip(QClip clip, int index) {
        if (!clips.remove(clip)) {
            return 1;
        }
        clips.add(Math.max(0, Math.min(index, clips.size())), clip);
        return 0;
    }

    /** Sum of the clip lengths on the timeline. */
    public int getDuration() {
        // An empty storyboard returns 0; PlayerEngine.open uses this total as the length of its
        // play range.
        int total = 0;
        for (QClip clip : clips) {
            total += clip.getDuration();
        }
        return total;
    }

    /** Copies clips, effects and properties into target. */
    public int duplicate(QStoryboard target) {
        if (target == null) {
            return 1;
        }
        // The whole storyboard is copied once and its fields are moved into target, so target's
        // earlier clips and properties are replaced, not merged.
        QStoryboard copy = QPropertyBag.deepCopy(this);
        // The engine comes from this instance, not from the copy.
        target.engine = engine;
        target.clips = copy.clips;
        target.dataClip = copy.dataClip;
        target.properties = copy.properties;
        target.projectId = copy.projectId;
        return 0;
    }

    /**
     * Any IOException gives 2; the listener is told the same code whether the save worked or
     * failed.
     */
    public int saveProject(String path, IQSessionStateListener listener) {
        int err = 0;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            if (projectId == null) {
                projectId = file.getName();
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                // Writes the whole object graph except transient fields; clips, effects and
                // properties must be Serializable, or writeObject throws NotSerializableException,
                // which is an IOException and gives 2.
                out.writeObject(this);
            }
        } catch (IOException e) {
            err = 2;
        }
        notifyDone(listener, err);
        return err;
    }

    /**
     * When read returns null, this returns 2 without calling the listener and leaves this
     * storyboard as it was.
     */
    public int loadProject(String path, IQSessionStateListener listener) {
        QStoryboard loaded = read(path);
        if (loaded == null) {
            return 2;
        }
        clips = loaded.clips;
        dataClip = loaded.dataClip;
        properties = loaded.properties;
        projectId = loaded.projectId;
        notifyDone(listener, 0);
        return 0;
    }

    /**
     * Set by loadProjectData; fetchProjectData prefers it over this storyboard's own content, and
     * a failed loadProjectData sets it to null, so fetchProjectData then falls back to this
     * storyboard.
     */
    private transient QStoryboard pendingData;

    /**
     * Reads the project without replacing this storyboard's clips or properties.
     */
    public int loadProjectData(String path, IQSessionStateListener listener) {
        pendingData = read(path);
        if (pendingData == null) {
            return 2;
        }
        notifyDone(listener, 0);
        return 0;
    }

    /** What loadProjectData read: media of every clip, the theme and the templates used. */
    public QProjectData fetchProjectData() {
        QProjectData data = new QProjectData();
        QStoryboard source = pendingData != null ? pendingData : this;
        List<QProjectData.QProjectMediaInfo> media = new ArrayList<>();
        HashSet<Long> templates = new HashSet<>();
        // Only clips whose source is a QMediaSource holding a String get a media entry; every clip
        // still contributes its template ids.
        for (QClip clip : source.clips) {
            Object src = clip.getProperty(QClip.PROP_SOURCE);
            if (src instanceof QMediaSource && ((QMediaSource) src).getSource() instanceof String) {
                QProjectData.QProjectMediaInfo info = new QProjectData.QProjectMediaInfo();
                info.strFilePath = (String) ((QMediaSource) src).getSource();
                media.add(info);
            }
            collectTemplates(clip, templates);
        }
        collectTemplates(source.dataClip, templates);
        // templateId gives 0 for a path that is not a String or when there is no adapter; removing
        // 0 keeps those out, so two effects without a path and one with a known path yield a
        // single id.
        templates.remove(0L);
        data.mediaInfos = media.toArray(new QProjectData.QProjectMediaInfo[0]);
        data.projectID = source.projectId;
        // The set collapses duplicate ids, and its iteration order decides the order of the array.
        data.templates = new long[templates.size()];
        int i = 0;
        for (Long id : templates) {
            data.templates[i++] = id;
        }
        data.themeID = templateId(source.getProperty(PROP_THEME));
        return data;
    }

    private void collectTemplates(QClip clip, HashSet<Long> out) {
        for (QEffect effect : clip.getAllEffects()) {
            out.add(templateId(effect.getProperty(QEffect.PROP_TEMPLATE_PATH)));
        }
    }

    /** Template ids come from the template adapter the application gave the engine (property 25). */
    private long templateId(Object path) {
        // The adapter always comes from this instance's engine, even when the clips being read
        // belong to pendingData.
        Object adapter = engine != null ? engine.getProperty(25) : null;
        if (!(path instanceof String) || !(adapter instanceof IQTemplateAdapter)) {
            return 0;
        }
        return ((IQTemplateAdapter) adapter).getTemplateID((String) path);
    }

    /**
     * Returns null for a null path, a path that is not a file, any read or class-loading failure,
     * or a stream holding an object of another type.
     */
    private static QStoryboard read(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            Object o = in.readObject();
            return o instanceof QStoryboard ? (QStoryboard) o : null;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** Reports the finished session (status 4) from another thread, a moment after the call returns. */
    private void notifyDone(final IQSessionStateListener listener, final int err) {
        if (listener == null) {
            return;
        }
        // Each call starts its own thread, which sleeps and then reports STATUS_STOPPED with err;
        // an interrupt shortens the wait but the report is still sent.
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(CALLBACK_DELAY_MS);
            } catch (InterruptedException ignored) {
            }
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, err, 0));
        }, "QStoryboard-session");
        // As a daemon, a pending callback does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }
}
