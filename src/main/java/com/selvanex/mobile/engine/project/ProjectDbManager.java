package com.selvanex.mobile.engine.project;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.List;

/** The draft records, as the project list screens use them. */
public class ProjectDbManager {
    private static final ProjectDbManager INSTANCE = new ProjectDbManager();

    public static ProjectDbManager getInstance() {
        return INSTANCE;
    }

    public ProjectEntity getProjectByUrl(String url) {
        return ProjectDao.getInstance().queryByUrl(url);
    }

    public ProjectEntity saveProject(ProjectEntity entity) {
        return ProjectDao.getInstance().save(entity);
    }

    public List<ProjectEntity> getAllProjects() {
        return ProjectDao.getInstance().getAllProjects();
    }

    public ProjectEntity getProject(long id) {
        return com.selvanex.mobile.engine.project.db.ProjectDatabase.getInstance().findBy("_id", String.valueOf(id));
    }

    /** The drafts as the studio lists them. */
    public List<ProjectEntity> getProjectList() {
        return ProjectDao.getInstance().getProjectList();
    }

    /** Moves a draft record to the project's new file path (a project saved under another name). */
    public static void updateProjectPath(String oldPath, String newPath) {
        ProjectEntity entity = ProjectDao.getInstance().queryByUrl(oldPath);
        if (entity != null) {
            entity.prj_url = newPath;
            ProjectDao.getInstance().update(entity);
        }
    }

    public void deleteProject(long id) {
        ProjectDao.getInstance().delete(id);
    }

    /** The records are read from the database each time; nothing is cached to drop. */
    public void refresh() {
    }

    /** Exported when the export file recorded for it is still there. */
    public static boolean isExported(ProjectEntity project) {
        return project != null && project.exportUrl != null && new java.io.File(project.exportUrl).exists();
    }

    /** 10 slideshow, 2 made with the camera, 6 any other editor project; 0 without a project. */
    public static int getProjectType(com.selvanex.teldedex.sdk.model.editor.DataItemProject project) {
        if (project == null) {
            return 0;
        }
        if (project.prjThemeType == 1 || project.prjThemeType == 2) {
            return 10;
        }
        return project.iCameraCode != 0 ? 2 : 6;
    }
}
