/*
 * Holds one open project made of its record, an engine context around the storyboard, a snapshot
 * store, and the worker that init creates. init must run before operations are accepted, and
 * setEventListener drops them while the worker is null or editing is locked. An operation that
 * succeeds and is not marked skip-save marks the project modified and, with auto-save on, saves at
 * once. Every finished result is then passed to the operation listeners registered on the resource
 * handle. A clip project built by createClipProject points back at its main project, which copy,
 * getMainProject and save all rely on. release undoes init and also uninitialises the storyboard.
 */
package com.selvanex.mobile.engine.project;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.clip.ClipHandle;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.effect.EffectHandle;
import com.selvanex.mobile.engine.project.export.ExportCallback;
import com.selvanex.mobile.engine.project.export.ExportManager;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.mobile.engine.project.state.ProjectStateListener;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineController2;
import com.selvanex.mobile.engine.operate.EngineContext;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.EngineWorker;
import com.selvanex.mobile.engine.work.OperationListener;
import com.selvanex.mobile.engine.work.PlayerAdapter;
import com.selvanex.mobile.engine.work.StoryboardStore;

/**
 * An open project: its record, its storyboard, the worker that runs operations on it with undo
 * and redo, and the handles the screens read it through.
 */
public class ProjectImpl implements ProjectHandle, PathFilter {
    private final ProjectEntity entity;
    private final EngineHost host;
    /**
     * Storyboard snapshots handed to the worker. init stores the first one and unInit clears them.
     */
    private final StoryboardStore store = new StoryboardStore();
    /**
     * A template project is never written by save.
     */
    private final boolean template;
    /**
     * Non-null only for a clip project built by createClipProject. Such a project is never saved,
     * and copy and getMainProject return this main project.
     */
    private final ProjectHandle mainProject;
    /**
     * Null until init and again after unInit. Operations are dropped while it is null.
     */
    private EngineWorker worker;
    private ProjectHandle.PathFilter pathFilter;
    private boolean readOnly;
    private boolean autoSave;
    /**
     * Set by a successful operation that is not skip-save, and cleared when save writes a copy.
     */
    private boolean modified;
    /**
     * While true, setEventListener drops operations instead of queuing them.
     */
    private boolean editingLocked;

    public ProjectImpl(ProjectEntity entity, EngineResult result) {
        this(entity, result, false);
    }

    public ProjectImpl(ProjectEntity entity, EngineResult result, boolean template) {
        // The storyboard comes from the load result, and the template flag decides whether save
        // ever writes.
        this(entity, result.storyboard, template, null);
    }

    private ProjectImpl(ProjectEntity entity, QStoryboard storyboard, boolean template, ProjectHandle mainProject) {
        this.entity = entity;
        // The engine context wraps the storyboard. The timeline, clip, effect and resource handles
        // are all taken from it.
        this.host = new EngineContext(storyboard);
        this.template = template;
        this.mainProject = mainProject;
    }

    @Override
    public void init() {
        // A second call keeps the existing worker and adds no second listener.
        if (worker != null) {
            return;
        }
        worker = new EngineWorker(host);
        worker.setPlayerAdapter(new PlayerAdapter(host.getResourceHandle()));
        worker.setStoryboardStore(store);
        worker.setProject(this);
        // Registered directly on the worker, this listener first updates the saved state, then
        // fans the result out to the listeners on the resource handle.
        worker.addListener(new OperationListener() {
            @Override
            public void onOperationDone(ClipModifyResult result) {
                // A failed or skip-save result leaves the modified flag alone and triggers no
                // auto-save, but it is still passed on below.
                if (result.success() && !result.isSkipSave()) {
                    modified = true;
                    EngineFacade.setProjectModified(true);
                    if (autoSave) {
                        save();
                    }
                }
                // Only entries that are OperationListeners are told. State listeners added through
                // addStateListener are among them, since they are registered in the same registry.
                for (Object l : host.getResourceHandle().getListeners().snapshot()) {
                    if (l instanceof OperationListener) {
                        ((OperationListener) l).onOperationDone(result);
                    }
                }
            }
        });
        QStoryboard initial = new QStoryboard();
        // The copy is stored only when duplicate returns 0, the value this class treats as
        // success. Otherwise no first snapshot is kept.
        if (host.getStoryboard().duplicate(initial) == 0) {
            store.save(initial, "init");
        }
    }

    @Override
    public void unInit() {
        if (worker != null) {
            // The worker is set to null so a later init builds a fresh one.
            worker.releaseAll();
            worker = null;
        }
        // The resource handle and the store are released even if init never ran.
        host.getResourceHandle().release();
        store.clear();
    }

    @Override
    public void release() {
        unInit();
        // Unlike unInit, release also uninitialises the storyboard itself.
        if (host.getStoryboard() != null) {
            host.getStoryboard().unInit();
        }
    }

    @Override
    public ProjectHandle copy() {
        // No new project is made. A clip project gives its main project, and any other project
        // gives itself.
        return mainProject != null ? mainProject : this;
    }

    @Override
    public ProjectHandle getMainProject() {
        return mainProject != null ? mainProject : this;
    }

    @Override
    public ProjectHandle createClipProject(int clipIndex, int mode) {
        // The clip project gets its own storyboard on the main storyboard's engine, holding a
        // duplicate of one source clip.
        QStoryboard storyboard = new QStoryboard();
        storyboard.init(host.getStoryboard().getEngine(), null);
        QClip source = host.getStoryboard().getClip(clipIndex);
        // An index with no clip frees the new storyboard and returns null.
        if (source == null) {
            storyboard.unInit();
            return null;
        }
        QClip clip = new QClip();
        source.duplicate(clip);
        // the boards count from the source's start (trim start, then their play range from it, as played): the clip goes in
        // from the source's start to its trim's end
        QRange trim = (QRange) clip.getProperty(QClip.PROP_TRIM_RANGE);
        // For example, a trim of (2000, 3000) becomes (0, 5000), so the copy plays from the
        // source's start up to its old trim end.
        clip.setProperty(QClip.PROP_TRIM_RANGE, new QRange(0, trim.get(0) + trim.get(1)));
        storyboard.insertClip(clip, 0);
        // The clip storyboard takes the main storyboard's stream size, so both render at the same
        // size.
        StoryboardInfoUtil.applyStreamSize(storyboard, StoryboardInfoUtil.getStreamSize(host.getStoryboard()));
        // Passing this makes the new project a clip project: save skips it, and it reports this
        // project as its main one.
        ProjectImpl project = new ProjectImpl(entity, storyboard, false, this);
        project.init();
        host.getResourceHandle().showClip(project.getResourceHandle());
        return project;
    }

    // ---- operations and listeners ------------------------------------------------------------

    /** Operations run one at a time on the worker; none while editing is locked. */
    @Override
    public void setEventListener(ClipModifyResult operation) {
        // Null operations, operations sent before init or after unInit, and any sent while editing
        // is locked are all dropped without notice.
        if (operation != null && worker != null && !editingLocked) {
            worker.enqueueOperation(operation);
        }
    }

    @Override
    public void addOperationListener(OperationListener listener) {
        host.getResourceHandle().getListeners().register(listener);
    }

    @Override
    public void removeOperationListener(OperationListener listener) {
        host.getResourceHandle().getListeners().unregister(listener);
    }

    @Override
    public void addStateListener(ProjectStateListener listener) {
        // State listeners share the operation listener registry, so they receive every operation
        // result.
        addOperationListener(listener);
    }

    @Override
    public void removeStateListener(ProjectStateListener listener) {
        removeOperationListener(listener);
    }

    @Override
    public EngineController2 getEngineInfo() {
        // The worker itself serves as the engine controller, so this is null before init and after
        // unInit.
        return worker;
    }

    // ---- handles -----------------------------------------------------------------------------

    @Override
    public TimelineHandle getTimeline() {
        return host.getTimeline();
    }

    @Override
    public ClipHandle getClipHandle() {
        return host.getEffectApi();
    }

    @Override
    public EffectHandle getEffectHandle() {
        return host.getProjectApi();
    }

    @Override
    public ResourceHandle getResourceHandle() {
        return host.getResourceHandle();
    }

    @Override
    public ExportManager getExportManager(ExportCallback callback) {
        // A new export manager is built on each call around this project's storyboard.
        return new ExportManager(false, host.getStoryboard(), callback);
    }

    @Override
    public QStoryboard getStoryboard() {
        return host.getStoryboard();
    }

    // ---- playing -----------------------------------------------------------------------------

    @Override
    public void resume() {
        getResourceHandle().play();
    }

    @Override
    public void pause() {
        getResourceHandle().pause();
    }

    @Override
    public boolean isPlaying() {
        return getResourceHandle().isPlaying();
    }

    // ---- state and saving ----------------------------------------------------------------------

    /** Writes a copy of the storyboard to the project file; temporary projects are not saved. */
    @Override
    public void save() {
        // Clip projects, templates, and projects without a record or file path are never written.
        if (mainProject != null || template || entity == null || entity.prj_url == null) {
            return;
        }
        QStoryboard copy = new QStoryboard();
        // The copy, not the live storyboard, goes to saveProject. If duplicate fails, nothing is
        // written and modified stays set.
        if (host.getStoryboard().duplicate(copy) == 0) {
            ProjectEngineHelper.saveProject(entity, copy, true);
            modified = false;
        }
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public boolean isEditingLocked() {
        return editingLocked;
    }

    @Override
    public void lockEditing() {
        // Locking only affects setEventListener. The worker itself is not touched.
        editingLocked = true;
    }

    @Override
    public void unlockEditing() {
        editingLocked = false;
    }

    @Override
    public ProjectHandle setSize(int outputWidth, int outputHeight) {
        // The stream size is set on the storyboard directly, not through the worker, so the
        // project is not marked modified and no auto-save follows.
        StoryboardInfoUtil.applyStreamSize(host.getStoryboard(), new com.selvanex.mobile.engine.entity.VeMSize(outputWidth, outputHeight));
        return this;
    }

    @Override
    public String getProjectPath() {
        return entity == null ? null : entity.prj_url;
    }

    /** The project is known by the path of its file. */
    @Override
    public String getProjectId() {
        return getProjectPath();
    }

    @Override
    public void setPathFilter(ProjectHandle.PathFilter filter) {
        pathFilter = filter;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void setAutoSave(boolean autoSave) {
        // Takes effect from the next operation result. Changes made so far are not saved by this
        // call.
        this.autoSave = autoSave;
    }
}
