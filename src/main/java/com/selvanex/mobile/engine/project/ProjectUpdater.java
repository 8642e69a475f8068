package com.selvanex.mobile.engine.project;

import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.storyboard.util.ThumbnailUtil;

import java.io.File;

import unnamed.CoverThumbnailUtils;

/** Brings a project record up to date with its storyboard after a save, its cover included. */
class ProjectUpdater {
    static void update(ProjectEntity entity, QStoryboard storyboard) {
        if (entity == null || storyboard == null) {
            return;
        }
        entity.isModified = 0;
        entity.modifyFlag = 0;
        // the cover: the first frame as the engine draws it at the stream size, beside the project file
        Object frame = ThumbnailUtil.getClipThumbnail(storyboard.getDataClip(), 0, entity.streamWidth, entity.streamHeight, true, false, 65538, false, false);
        String cover = new File(new File(entity.prj_url).getParentFile(), "cover.jpg").getPath();
        if (frame instanceof Bitmap && CoverThumbnailUtils.saveBitmapToFile((Bitmap) frame, cover)) {
            entity.coverUrl = cover;
        }
        ProjectDao.getInstance().update(entity);
    }
}
