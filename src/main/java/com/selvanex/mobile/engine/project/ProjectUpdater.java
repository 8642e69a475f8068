package com.selvanex.mobile.engine.project;

import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.util.ThemeBuilder;
import com.selvanex.mobile.engine.storyboard.util.ThumbnailUtil;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.io.File;

import unnamed.CoverThumbnailUtils;

/** Brings a project record up to date with its storyboard after a save, its cover included. */
public class ProjectUpdater {
    static void update(ProjectEntity entity, QStoryboard storyboard) {
        if (entity == null || storyboard == null) {
            return;
        }
        entity.isModified = 0;
        entity.modifyFlag = 0;
        String cover = makeCover(storyboard, entity.prj_url, entity.streamWidth, entity.streamHeight);
        if (cover != null) {
            entity.coverUrl = cover;
        }
        ProjectDao.getInstance().update(entity);
    }

    /** A save's cover, as the editor's save makes it: at the stream size, which is recorded too. */
    public static void makeCover(DataItemProject project, QStoryboard storyboard) {
        VeMSize size = ThemeBuilder.getStoryboardSize(storyboard);
        if (size != null) {
            project.streamWidth = size.width;
            project.streamHeight = size.height;
        }
        String cover = makeCover(storyboard, project.strPrjURL, project.streamWidth, project.streamHeight);
        if (cover != null) {
            project.strCoverURL = cover;
        }
    }

    /** The cover: the first frame as the engine draws it at the stream size, beside the project file; null when none is made. */
    public static String makeCover(QStoryboard storyboard, String prjUrl, int streamWidth, int streamHeight) {
        Object frame = ThumbnailUtil.getClipThumbnail(storyboard.getDataClip(), 0, streamWidth, streamHeight, true, false, 65538, false, false);
        String cover = new File(new File(prjUrl).getParentFile(), "cover.jpg").getPath();
        return frame instanceof Bitmap && CoverThumbnailUtils.saveBitmapToFile((Bitmap) frame, cover) ? cover : null;
    }
}
