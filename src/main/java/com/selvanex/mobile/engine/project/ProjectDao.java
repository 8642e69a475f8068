/*
 * Keeps one shared instance that reads and writes draft records and starts project loads. init
 * must run first, because each record call that reaches the database goes to the instance set up
 * there. Lookups are keyed by the project file path in the prj_url column. Creating a draft and
 * loading by url also write a record before the project is handed over. Loads wait on the
 * executor, and their results are posted through a handler bound to the main looper.
 */
package com.selvanex.mobile.engine.project;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQFilePathModifier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.db.ProjectDBObserver;
import com.selvanex.mobile.engine.project.db.ProjectDatabase;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.util.ThemeBuilder;

import java.util.List;

/**
 * Drafts: their records in the database and the loading of their projects. Loads run one at a
 * time on the project thread; callbacks come on the main thread.
 */
public class ProjectDao {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ProjectDao instance;
    private final ProjectExecutor executor = new ProjectExecutor();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by init. While it is null, engine() falls back to the facade's engine.
     */
    private QEngine engine;

    public static ProjectDao getInstance() {
        // The unlocked check skips the lock once the instance is built. The second check, inside
        // the lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ProjectDao.class) {
                if (instance == null) {
                    instance = new ProjectDao();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any record method that reaches the database, since those go to the
     * ProjectDatabase instance set up here.
     */
    public void init(Context context, QEngine engine, ProjectDBObserver observer) {
        this.engine = engine;
        ProjectDatabase.init(context, observer);
    }

    // ---- records ------------------------------------------------------------------------------

    public List<ProjectEntity> getAllProjects() {
        return ProjectDatabase.getInstance().findAll();
    }

    public List<ProjectEntity> getProjectList() {
        return getAllProjects();
    }

    public ProjectEntity queryByUrl(String url) {
        // An empty or null url gives null without touching the database. Otherwise the result is
        // the record whose prj_url column equals url.
        return TextUtils.isEmpty(url) ? null : ProjectDatabase.getInstance().findBy("prj_url", url);
    }

    /**
     * findByPath, findProject, getProject and queryProject all delegate to queryByUrl, so a file
     * path is the only lookup key.
     */
    public ProjectEntity findByPath(String path) {
        return queryByUrl(path);
    }

    public ProjectEntity findProject(String url) {
        return queryByUrl(url);
    }

    public ProjectEntity getProject(String path) {
        return queryByUrl(path);
    }

    /** The project id is the path of its file. */
    public ProjectEntity queryProject(String projectId) {
        return queryByUrl(projectId);
    }

    public ProjectEntity save(ProjectEntity entity) {
        return ProjectDatabase.getInstance().save(entity);
    }

    /**
     * Unlike save, a null entity is ignored and nothing is returned.
     */
    public void update(ProjectEntity entity) {
        if (entity != null) {
            ProjectDatabase.getInstance().save(entity);
        }
    }

    public void delete(long id) {
        ProjectDatabase.getInstance().delete(id);
    }

    public void deleteById(long id) {
        delete(id);
    }

    // ---- projects -----------------------------------------------------------------------------

    /** A new empty draft: its record is written at once, its file at the first save. */
    public void createProject(ProjectLoadCallback callback) {
        // Runs on the executor. When the storyboard cannot be made, the failure is posted and no
        // record is written.
        executor.execute(() -> {
            EngineResult result = ProjectEngineHelper.createStoryboard(engine());
            if (!result.success()) {
                post(() -> callback.onLoadFailed(result));
                return;
            }
            ProjectEntity entity = ThemeBuilder.buildEntity(TemplateType.THEME, null);
            // the to-do waiting for the next project (an event joined, a to-do or tag) goes with it
            entity.extra = unnamed.ProjectExtraUtil.newExtra();
            // The record is saved before the project is built on it.
            save(entity);
            ProjectImpl project = new ProjectImpl(entity, result);
            // init builds the worker and stores a first copy of the storyboard. It must run before
            // the project is handed to the caller.
            project.init();
            // Posted rather than called directly, because this code runs on the executor thread.
            post(() -> callback.onProjectLoaded(project));
        });
    }

    /** Without a path a new draft is made. */
    public void loadProject(ProjectLoadCallback callback) {
        createProject(callback);
    }

    public void loadProject(String url, ProjectLoadCallback callback) {
        executor.execute(() -> {
            // An unknown url gets a bare record holding only its path, saved before opening, so
            // every path opened this way has a record.
            ProjectEntity entity = queryByUrl(url);
            if (entity == null) {
                entity = new ProjectEntity();
                entity.prj_url = url;
                save(entity);
            }
            // The wrapped callback reposts both outcomes to the main thread, whatever thread the
            // loader reports on.
            ProjectLoader.openProject(entity, mainThread(callback));
        });
    }

    /** Opens a project whose media paths pass through pathModifier (templates, unpacked drafts). */
    public void loadProject(String path, IQFilePathModifier pathModifier, ProjectLoadCallback callback) {
        // Unlike the url-only load, no record is looked up or created here.
        executor.execute(() -> ProjectLoader.openTemplate(path, pathModifier, mainThread(callback)));
    }

    public void loadProjectData(String path, ProjectDataCallback callback) {
        // The data callback is passed straight through, not wrapped for the main thread, so it
        // runs on whatever thread the loader calls it from.
        executor.execute(() -> ProjectLoader.loadProjectData(path, callback));
    }

    private QEngine engine() {
        // The engine given to init, else the facade's engine.
        return engine != null ? engine : EngineFacade.getEngine();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private ProjectLoadCallback mainThread(ProjectLoadCallback callback) {
        // Each outcome is reposted through the main handler, so the caller's callback is not run
        // on the executor thread.
        return new ProjectLoadCallback() {
            @Override
            public void onProjectLoaded(ProjectHandle project) {
                post(() -> callback.onProjectLoaded(project));
            }

            @Override
            public void onLoadFailed(EngineResult result) {
                post(() -> callback.onLoadFailed(result));
            }
        };
    }
}
