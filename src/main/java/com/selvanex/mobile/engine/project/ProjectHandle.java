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

    /**
     * Returns a value of the same interface type, so the result supports every operation listed
     * here.
     */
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

    /**
     * Callback installed through setPathFilter; accept reports whether the given file path passes
     * the filter.
     */
    interface PathFilter {
        boolean accept(String filePath);
    }

    String getProjectPath();

    String getProjectId();

    /**
     * Takes a PathFilter whose accept method receives one file path at a time.
     */
    void setPathFilter(PathFilter filter);

    void setReadOnly(boolean isReadOnly);

    void init();

    void unInit();

    void setAutoSave(boolean isAutoSave);

    void release();
}
