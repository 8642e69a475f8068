package com.selvanex.mobile.engine.project;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

/** Brings a project record up to date with its storyboard after a save. */
class ProjectUpdater {
    static void update(ProjectEntity entity, QStoryboard storyboard) {
        if (entity == null || storyboard == null) {
            return;
        }
        entity.isModified = 0;
        entity.modifyFlag = 0;
        ProjectDao.getInstance().update(entity);
    }
}
