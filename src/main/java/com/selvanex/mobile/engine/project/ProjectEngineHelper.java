/*
 * Wraps the engine's callback-based storyboard calls in blocking helpers. createStoryboard builds
 * and initialises an empty storyboard. loadProject, loadProjectStoryboard and saveProject each
 * start an engine job and then park the calling thread on a private lock until the session
 * listener reports status 4. Error codes and flags go into an EngineResult that the listener
 * writes from the engine's side and the caller reads after the wait. loadProject then runs a fixed
 * series of StoryboardTweaks and EffectUtils passes over the loaded storyboard, and
 * deleteProjectFiles removes a project's database record and its folder.
 */
package com.selvanex.mobile.engine.project;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QSessionState;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QProjectData;
import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.core.util.ClipUtils;
import com.selvanex.mobile.engine.core.util.EffectUtils;
import com.selvanex.mobile.engine.core.util.StoryboardTweaks;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.utils.FileUtil;
import com.selvanex.mobile.engine.project.db.ProjectDatabase;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.util.ProjectFileUtils;
import com.selvanex.mobile.engine.project.util.ThemeBuilder;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ProjectEngineHelper {


    /**
     * 按等级收集副特效。
     */
    public static void collectEffectsByLevel(QStoryboard storyboard) {
        // One insertion-ordered map is shared by all five collectEffects calls, so whatever they
        // add accumulates in the order 40, 20, 6, 8, 3; the map is local and is not returned.
        LinkedHashMap<Integer, List<QEffect>> sub = new LinkedHashMap<Integer, List<QEffect>>();
        EffectUtils.collectEffects(storyboard, 40, sub);
        EffectUtils.collectEffects(storyboard, 20, sub);
        EffectUtils.collectEffects(storyboard, 6, sub);
        EffectUtils.collectEffects(storyboard, 8, sub);
        EffectUtils.collectEffects(storyboard, 3, sub);
    }

    /**
     * 创建一个空的工程。
     */
    /*package*/
    static EngineResult createStoryboard(QEngine engine) {
        EngineResult result = new EngineResult();
        QStoryboard storyboard = new QStoryboard();
        // On a non-zero return the storyboard field of the result is not assigned; only the two
        // error codes are filled in.
        int ret = storyboard.init(engine, null);
        if (ret != 0) {
            result.clientErrorCode = EngineResult.ERROR_INIT;
            result.engineErrorCode = ret;
        } else {
            // Property 16405 is set only after a successful init, from the value
            // EngineFacade.isHwDecodeEnabled() gives at that moment.
            storyboard.setProperty(16405, EngineFacade.isHwDecodeEnabled());
            result.storyboard = storyboard;
        }
        return result;
    }

    /**
     * 加载工程文件。
     */
    public static EngineResult loadProject(QEngine engine, String prjPath) {
        EngineResult result = createStoryboard(engine);
        if (!result.success()) {
            return result;
        }
        final QStoryboard storyboard = result.storyboard;
        // lock and done let the listener, called by the engine, wake this thread; the done flag
        // keeps the wait loop below correct even if the listener finishes before wait() is reached
        // or the wait wakes spuriously.
        final Object lock = new Object();
        final boolean[] done = {false};
        int ret = storyboard.loadProject(prjPath, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState sessionState) {
                if (sessionState == null) {
                    return 1044487;
                }
                // Error codes 9428997 and 9428999 only raise the dataMissing and dataCorrupt
                // flags; any other non-zero code is kept as engineErrorCode, so a later code
                // overwrites an earlier one.
                if (9428997 == sessionState.getErrorCode()) {
                    result.dataMissing = true;
                }
                if (9428999 == sessionState.getErrorCode()) {
                    result.dataCorrupt = true;
                }
                if (sessionState.getErrorCode() != 0 && 9428997 != sessionState.getErrorCode() && 9428999 != sessionState.getErrorCode()) {
                    result.engineErrorCode = sessionState.getErrorCode();
                }
                // Status 4 is the only status that ends the wait; for every other status the
                // listener just records error codes.
                if (4 == sessionState.getStatus()) {
                    synchronized (lock) {
                        done[0] = true;
                        lock.notify();
                        Log.d("QEProjectMgr", "QEProjectEngine loadStoryBoard notify");
                    }
                }
                return 0;
            }
        });
        // A non-zero return means the load did not start, so no listener call is waited for and
        // the method returns at once with ERROR_LOAD.
        if (ret != 0) {
            result.clientErrorCode = EngineResult.ERROR_LOAD;
            result.engineErrorCode = ret;
            result.storyboard = null;
            return result;
        }
        // The calling thread stays blocked here until the engine has reported status 4.
        synchronized (lock) {
            try {
                Log.d("QEProjectMgr", "QEProjectEngine loadStoryBoard wait");
                while (!done[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // success() is read again because the listener may have written error codes into result
        // while this thread waited.
        if (result.success()) {
            StoryboardTweaks.adjustStoryboard(storyboard);
            StoryboardTweaks.markClip(ClipUtils.getThemeStartClip(storyboard), "THEME_START");
            StoryboardTweaks.markClip(ClipUtils.getThemeEndClip(storyboard), "THEME_END");
            StoryboardTweaks.adjustClips(storyboard);
            StoryboardTweaks.adjustEffects(storyboard);
            EffectUtils.validateEffects(storyboard);
            EffectUtils.validateEffectGroup(storyboard, 5);
            EffectUtils.validateEffectGroup(storyboard, -8);
            EffectUtils.validateEffectGroup(storyboard, -6);
            EffectUtils.validateEffectGroup(storyboard, -5);
            EffectUtils.validateEffectGroup(storyboard, 1);
            EffectUtils.validateEffectGroup(storyboard, 4);
            EffectUtils.validateEffectGroup(storyboard, 11);
            EffectUtils.validateEffectGroup(storyboard, 50);
            EffectUtils.refreshEffects(storyboard);

            collectEffectsByLevel(storyboard);
            return result;
        }
        // After a failed load the storyboard is released but result.storyboard still refers to it,
        // so callers must go by success() and not by a non-null storyboard.
        if (result.storyboard != null) {
            result.storyboard.unInit();
        }
        return result;
    }

    /**
     * 只加载工程数据
     * @param prjPath
     */
    public static void loadProjectStoryboard(QEngine engine, String prjPath, final ProjectDataCallback callback) {
        // Results go only to the callback, which may be null; the method runs synchronously and
        // returns after the callback has been called.
        EngineResult result = createStoryboard(engine);
        if (!result.success()) {
            if(callback != null) {
                callback.onFailure();
            }
            return;
        }
        final QStoryboard storyboard = result.storyboard;
        final Object lock = new Object();
        final boolean[] done = {false};
        // projectData is filled by the listener before it signals; writes made before the
        // synchronized notify are visible to this thread once it reacquires the lock after wait().
        final QProjectData projectData = new QProjectData();
        int ret = storyboard.loadProjectData(prjPath, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState sessionState) {
                if (sessionState == null) {
                    return 1044487;
                }
                if (9428997 == sessionState.getErrorCode()) {
                    result.dataMissing = true;
                }
                if (9428999 == sessionState.getErrorCode()) {
                    result.dataCorrupt = true;
                }
                if (sessionState.getErrorCode() != 0 && 9428997 != sessionState.getErrorCode() && 9428999 != sessionState.getErrorCode()) {
                    result.engineErrorCode = sessionState.getErrorCode();
                }
                if (4 == sessionState.getStatus()) {
                    // The fetched data is copied field by field into projectData because the
                    // storyboard is uninitialised after the wait and only projectData is passed
                    // on.
                    QProjectData data = storyboard.fetchProjectData();
                    projectData.mediaInfos = data.mediaInfos;
                    projectData.projectID = data.projectID;
                    projectData.templates = data.templates;
                    projectData.themeID = data.themeID;
                    synchronized (lock) {
                        done[0] = true;
                        lock.notify();
                        Log.d("QEProjectMgr", "QEProjectEngine loadStoryBoard notify");
                    }
                }
                return 0;
            }
        });

        if (ret != 0) {
            // Unlike loadProject, a failed start here releases the storyboard before reporting
            // failure.
            result.storyboard.unInit();
            if(callback != null) {
                callback.onFailure();
            }
            return;
        }
        synchronized (lock) {
            try {
                Log.d("QEProjectMgr", "QEProjectEngine loadStoryBoard wait");
                while (!done[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The storyboard exists only to read the data, so it is released whether or not the load
        // succeeded.
        result.storyboard.unInit();
        if (result.success()) {
            if(callback != null) {
                callback.onSuccess(projectData);
            }
        }else {
            if(callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * 保存工程。
     * @param entity
     * @param storyboard
     * @param updateRecord 如果true，则保存完成后更新工程记录信息。
     */
    public static void saveProject(final ProjectEntity entity, final QStoryboard storyboard, final boolean updateRecord) {
        // With a null storyboard nothing is saved and entity is left untouched.
        if (storyboard == null) {
            return;
        }
        try {
            final Object lock = new Object();
            final boolean[] done = {false};
            // A storyboard with no clips and zero duration is released without being written and
            // without updating entity; if only one of the two is zero the project is still saved.
            if ( storyboard.getClipCount() == 0 && storyboard.getDuration() == 0) {
                storyboard.unInit();
                return;
            }
            // These fields are set before the save starts so that the DAO update in the listener
            // writes the new duration, clip count, modification time and size.
            entity.duration = storyboard.getDuration();
            entity.clipCount = storyboard.getClipCount();
            entity.modifyTime = ThemeBuilder.formatDate(new Date());

            final VeMSize storyboardSize = ThemeBuilder.getStoryboardSize(storyboard);
            if (storyboardSize != null) {
                entity.streamWidth = storyboardSize.width;
                entity.streamHeight = storyboardSize.height;
            }

            // 确保工程目录存在
            FileUtil.createMultilevelDirectory(new File(entity.prj_url).getParent());
            int ret = storyboard.saveProject(entity.prj_url, new IQSessionStateListener() {
                @Override
                public int onSessionStatus(QSessionState sessionState) {
                    if (sessionState == null) {
                        return 1044487;
                    }
                    if (4 == sessionState.getStatus()) {
                        // The record is updated inside the listener, on whatever thread the engine
                        // calls it from, before the waiting thread is woken.
                        ProjectDao.getInstance().update(entity);
                        if (updateRecord) {
                            ProjectUpdater.update(entity, storyboard);
                        }
                        synchronized (lock) {
                            done[0] = true;
                            lock.notify();
                            Log.d("QEProjectMgr", "QEProjectEngine saveProject notify");
                        }
                    }
                    return 0;
                }
            });
            // A non-zero return exits without waiting and leaves the storyboard initialised.
            if (ret != 0) {
                return;
            }
            synchronized (lock) {
                try {
                    Log.d("QEProjectMgr", "QEProjectEngine saveProject wait");
                    while (!done[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After a completed save the storyboard is uninitialised, so the caller cannot use it
            // any further.
            storyboard.unInit();
        } catch (Throwable throwable) {
            // 保存失败时忽略异常
        }

    }

    /**
     * 删除工程记录及工程所在目录。
     */
    public static void deleteProjectFiles(final ProjectEntity projectEntity) {
        if (projectEntity == null) {
            return;
        }
        // The whole parent folder of prj_url is removed, not just the project file. If prj_url has
        // no parent, getParent returns null, TextUtils.isEmpty treats that as empty, and neither
        // the record nor any file is deleted.
        String dirName = new File(projectEntity.prj_url).getParent();
        if (TextUtils.isEmpty(dirName)) {
            return;
        }
        ProjectDatabase.getInstance().getProjectDao().deleteById(projectEntity._id);

        // 删除工程目录
        ProjectFileUtils.deleteDirectory(dirName);
    }

}
