/*
 * Opens editable projects from a saved project record, from an empty theme or from a template
 * file, using the engine from EngineFacade and the blocking helpers in ProjectEngineHelper.
 * Results are reported through a ProjectLoadCallback on the calling thread. Each open call first
 * sets the engine's file path modifier property, so a modifier set by openTemplate does not carry
 * over to a later open. Successful loads are wrapped in ProjectImpl and initialised before the
 * callback receives them.
 */
package com.selvanex.mobile.engine.project;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQFilePathModifier;
import teldedex.engine.storyboard.QProjectData;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.util.ThemeBuilder;

public class ProjectLoader {

    /**
     * The property is set on the shared engine object, so it affects every later load until it is
     * set again.
     */
    private static void setPathModifier(QEngine engine, IQFilePathModifier pathModifier) {
        // 28: 文件路径修改器属性
        engine.setProperty(28, pathModifier);
    }

    /**
     * 打开一个存在的工程。
     *
     * @param projectEntity 外部提供的工程实体，这个实体对象内容必须合法。
     */
    public static void openProject(ProjectEntity projectEntity, ProjectLoadCallback callback) {
        // callback is used without a null check here, unlike in loadProjectData, so it must not be
        // null.
        setPathModifier(EngineFacade.getEngine(), null);
        EngineResult result = ProjectEngineHelper.loadProject(EngineFacade.getEngine(), projectEntity.prj_url);
        if (result.success()) {
            // A project that loads but has no clips or zero duration counts as empty: its
            // storyboard is released, its stored record is deleted and ERROR_EMPTY is reported.
            // This is stricter than saveProject, which saves unless both are zero.
            if ( result.storyboard.getClipCount() == 0 || result.storyboard.getDuration() == 0) {
                result.storyboard.unInit();
                result.clientErrorCode = EngineResult.ERROR_EMPTY;
                ProjectDao.getInstance().delete(projectEntity._id);
                callback.onLoadFailed(result);
                return;
            }
            ProjectHandle projectHandle = new ProjectImpl(projectEntity, result);
            // A project opened from a record is marked read-only before init.
            projectHandle.setReadOnly(true);
            projectHandle.init();
            callback.onProjectLoaded(projectHandle);
            return;
        }
        // On failure the EngineResult is passed on as loadProject filled it, including the
        // dataMissing and dataCorrupt flags.
        callback.onLoadFailed(result);
    }

    /**
     * 打开一个主题。
     *
     * @param type     创建的主题类型。
     */
    public static void openTheme(TemplateType type, ProjectLoadCallback callback) {
        setPathModifier(EngineFacade.getEngine(), null);
        // No file is read; the theme starts from an empty storyboard and an entity built for the
        // given type.
        EngineResult storyboard = ProjectEngineHelper.createStoryboard(EngineFacade.getEngine());
        if (storyboard.success()) {
            ProjectEntity themeEntity = ThemeBuilder.buildEntity(type, null);
            ProjectImpl theme = new ProjectImpl(themeEntity, storyboard);
            theme.init();
            callback.onProjectLoaded(theme);
            return;
        }
        callback.onLoadFailed(storyboard);
    }


    /**
     * 打开工程模板。
     *
     * @param projectPath 外部提供的工程文件路径。
     */
    public static void openTemplate(String projectPath, IQFilePathModifier pathModifier, ProjectLoadCallback callback) {
        setPathModifier(EngineFacade.getEngine(), pathModifier);
        EngineResult result = ProjectEngineHelper.loadProject(EngineFacade.getEngine(), projectPath);
        if (result.success()) {
            // Same emptiness test as openProject, but there is no stored record to delete.
            if ( result.storyboard.getClipCount() == 0 || result.storyboard.getDuration() == 0) {
                result.storyboard.unInit();
                result.clientErrorCode = EngineResult.ERROR_EMPTY;
                callback.onLoadFailed(result);
                return;
            }
            ProjectEntity entity = ThemeBuilder.buildEntity(TemplateType.THEME, null);
            ProjectHandle projectHandle = new ProjectImpl(entity, result, true);
            projectHandle.init();
            callback.onProjectLoaded(projectHandle);
            return;
        }
        callback.onLoadFailed(result);
    }

    /**
     * 根据给定的工程文件，加载该工程的数据，结果通过回调返回。
     *
     * @param projectPath
     */
    public static void loadProjectData(String projectPath, ProjectDataCallback callback) {
        // The wrapper forwards both outcomes and tolerates a null callback; the whole load runs on
        // the calling thread and blocks it.
        ProjectEngineHelper.loadProjectStoryboard(EngineFacade.getEngine(), projectPath, new ProjectDataCallback() {
            @Override
            public void onSuccess(QProjectData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


}
