/*
 * Declares the project-level API: listeners, the timeline, clip, effect and resource sub-handles,
 * playback, saving, an editing lock, output size, paths and lifecycle. The abstract methods carry
 * the behaviour. Most default methods are further names that forward to one of them, so an
 * implementation needs only the abstract set. A forwarding name does not always match what it
 * returns; getPlayerApi, for example, returns the ResourceHandle.
 */
package com.selvanex.mobile.engine.project;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.project.clip.ClipHandle;
import com.selvanex.mobile.engine.project.effect.EffectHandle;
import com.selvanex.mobile.engine.project.export.ExportCallback;
import com.selvanex.mobile.engine.project.export.ExportManager;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.mobile.engine.project.state.ProjectStateListener;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineController2;
import com.selvanex.mobile.engine.work.OperationListener;

/**
 * 工程操作相关接口
 *
 */
public interface ProjectHandle {
    /**
     * 工程模式
     */
    enum ProjectMode {
        Normal,// 正常模式
        Temp,// 临时模式
    }

    ProjectHandle copy();

    void addStateListener(ProjectStateListener listener);

    void removeStateListener(ProjectStateListener listener);

    EngineController2 getEngineInfo();

    //时间线操作
    TimelineHandle getTimeline();

    //片段操作
    ClipHandle getClipHandle();

    //特效操作
    EffectHandle getEffectHandle();

    //资源操作
    ResourceHandle getResourceHandle();

    ExportManager getExportManager(ExportCallback callback);

    void resume();

    void pause();

    boolean isPlaying();

    void save();

    @Deprecated
    QStoryboard getStoryboard();

    boolean isModified();

    boolean isEditingLocked();

    void lockEditing();

    void unlockEditing();

    void setEventListener(ClipModifyResult resultListener);

    /**
     * 设置输出分辨率
     */
    ProjectHandle setSize(int outputWidth, int outputHeigth);

    interface PathFilter {
        boolean accept(String filePath);
    }

    String getProjectPath();

    String getProjectId();

    void setPathFilter(PathFilter filter);

    void setReadOnly(boolean isReadOnly);

    void init();

    void unInit();

    void setAutoSave(boolean isAutoSave);

    void release();

    /**
     * Runs the operation on the project's worker thread; listeners hear of it on the main
     * thread. The other names below do the same.
     */
    default void execute(ClipModifyResult operation) {
        // The default body only passes the operation to the abstract
        // setEventListener(ClipModifyResult); what actually runs it, and on which thread, is
        // decided by the implementation of that method.
        setEventListener(operation);
    }

    /**
     * From here to applyAction, each default is another name for execute(ClipModifyResult) and
     * adds nothing to it.
     */
    default void executeOperation(ClipModifyResult operation) {
        execute(operation);
    }

    default void executeTask(ClipModifyResult operation) {
        execute(operation);
    }

    default void handleOperation(ClipModifyResult operation) {
        execute(operation);
    }

    default void perform(ClipModifyResult operation) {
        execute(operation);
    }

    default void performAction(ClipModifyResult operation) {
        execute(operation);
    }

    default void performOperation(ClipModifyResult operation) {
        execute(operation);
    }

    default void submit(ClipModifyResult operation) {
        execute(operation);
    }

    default void applyAction(ClipModifyResult operation) {
        execute(operation);
    }

    /**
     * submitTask differs only in returning a value, which is 0 in every case.
     */
    default int submitTask(ClipModifyResult operation) {
        execute(operation);
        return 0;
    }

    /**
     * This overload takes an OperationListener and registers it through addOperationListener
     * instead of treating it as an operation; the compiler chooses between the two
     * setEventListener methods by the argument's declared type.
     */
    default void setEventListener(OperationListener listener) {
        addOperationListener(listener);
    }

    /**
     * addStateListener has three overloads: a ProjectStateListener goes to the abstract method, a
     * ClipModifyResult is executed as an operation, and an OperationListener is registered as an
     * operation listener.
     */
    default void addStateListener(ClipModifyResult operation) {
        execute(operation);
    }

    /** Listeners of operations, under every name the screens use. */
    void addOperationListener(OperationListener listener);

    void removeOperationListener(OperationListener listener);

    /**
     * Each default from here to unregisterObserver adds or removes through the two abstract
     * operation-listener methods.
     */
    default void addStateListener(OperationListener listener) {
        addOperationListener(listener);
    }

    default void removeStateListener(OperationListener listener) {
        removeOperationListener(listener);
    }

    default void addListener(OperationListener listener) {
        addOperationListener(listener);
    }

    default void addObserver(OperationListener listener) {
        addOperationListener(listener);
    }

    default void registerObserver(OperationListener listener) {
        addOperationListener(listener);
    }

    default void removeObserver(OperationListener listener) {
        removeOperationListener(listener);
    }

    default void unregisterObserver(OperationListener listener) {
        removeOperationListener(listener);
    }

    /** The project itself, for callers that reach storyboard and player through it. */
    default ProjectHandle getEngineService() {
        // Returns the handle itself, so code written against getEngineService() works on the same
        // object.
        return this;
    }

    /**
     * Every getter from here to getTrackApi returns getResourceHandle(); the next two return
     * getClipHandle(), then two return getTimeline(), four return getEffectHandle() and two return
     * getEngineInfo().
     */
    default ResourceHandle getPlayerApi() {
        return getResourceHandle();
    }

    default ResourceHandle getPlayerHandle() {
        return getResourceHandle();
    }

    default ResourceHandle getEngineApi() {
        return getResourceHandle();
    }

    default ResourceHandle getTimelineManager() {
        return getResourceHandle();
    }

    default ResourceHandle getProjectApi() {
        return getResourceHandle();
    }

    default ResourceHandle getStateApi() {
        return getResourceHandle();
    }

    default ResourceHandle getTrackApi() {
        return getResourceHandle();
    }

    default ClipHandle getEffectApi() {
        return getClipHandle();
    }

    default ClipHandle getModelStore() {
        return getClipHandle();
    }

    default TimelineHandle getClipApi() {
        return getTimeline();
    }

    default TimelineHandle getStoryboardApi() {
        return getTimeline();
    }

    default EffectHandle getThemeApi() {
        return getEffectHandle();
    }

    default EffectHandle getProjectInfo() {
        return getEffectHandle();
    }

    default EffectHandle getStreamApi() {
        return getEffectHandle();
    }

    default EffectHandle getEditor() {
        return getEffectHandle();
    }

    default EngineController2 getTrimApi() {
        return getEngineInfo();
    }

    default EngineController2 getStatsTracker() {
        return getEngineInfo();
    }

    default ExportManager export(ExportCallback callback) {
        // A new callback is passed on each call, exactly as with getExportManager.
        return getExportManager(callback);
    }

    /** The project this one was made from; itself for a project opened from a file. */
    ProjectHandle getMainProject();

    default boolean isMainProject() {
        // The comparison is by reference, so only a handle whose getMainProject returns that very
        // object counts as the main project.
        return getMainProject() == this;
    }

    boolean isReadOnly();

    /** A temporary project holding only the clip at clipIndex, for trimming it alone. */
    ProjectHandle createClipProject(int clipIndex, int mode);

    default ProjectHandle createClipWorkspace(int clipIndex, int mode) {
        return createClipProject(clipIndex, mode);
    }

    /** Folder of the project file. */
    default String getProjectDir() {
        // A null project path gives null; otherwise the parent folder, so "/data/p/demo.prj" gives
        // "/data/p", and a bare file name with no folder also gives null.
        String path = getProjectPath();
        return path == null ? null : new java.io.File(path).getParent();
    }

    default String getEyefulDir() {
        // Returns exactly what getProjectDir returns.
        return getProjectDir();
    }
}
