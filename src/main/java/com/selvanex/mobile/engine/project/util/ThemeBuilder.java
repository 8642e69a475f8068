package com.selvanex.mobile.engine.project.util;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.project.TemplateType;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names, paths and records of new projects. A project named N lives in projects/N/N.prj under the
 * engine root.
 */
public class ThemeBuilder {
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
    }

    public static String formatTimestamp(Date date) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date);
    }

    public static String getProjectsDir() {
        String root = EngineFacade.getRootPath();
        if (root == null || root.isEmpty()) {
            root = EngineFacade.getContext().getFilesDir().getAbsolutePath();
        }
        return root.endsWith(File.separator) ? root + "projects" + File.separator : root + File.separator + "projects" + File.separator;
    }

    public static String buildProjectPath(String name) {
        return getProjectsDir() + name + File.separator + name + ".prj";
    }

    /** The file of an existing project moved into the folder of name. */
    public static String buildFolderPath(String name, String oldProjectName) {
        return getProjectsDir() + name + File.separator + oldProjectName + ".prj";
    }

    /** A record for a new project in a new folder; the title defaults to the folder name. */
    public static ProjectEntity buildEntity(TemplateType type, String title) {
        String name = formatTimestamp(new Date());
        ProjectEntity entity = new ProjectEntity();
        entity.prj_url = buildProjectPath(name);
        entity.title = title != null ? title : name;
        entity.createTime = formatDate(new Date());
        entity.modifyTime = entity.createTime;
        entity.themeType = type == null ? 0 : type.ordinal();
        return entity;
    }

    public static VeMSize getStoryboardSize(QStoryboard storyboard) {
        return StoryboardInfoUtil.getStoryboardSize(storyboard);
    }
}
