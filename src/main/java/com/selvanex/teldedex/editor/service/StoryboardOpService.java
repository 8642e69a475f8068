package com.selvanex.teldedex.editor.service;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.sdk.model.editor.ProjectItem;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;

import io.reactivex.schedulers.Schedulers;
import teldedex.engine.storyboard.QStoryboard;
import unnamed.ProjectSource;
import unnamed.R;
import unnamed.ThemeApplyOperate;
import unnamed.ThemeUserInfo;

/**
 * Project work on the projects of ProjectSource (the gallery, theme and old editor screens), done
 * off the main thread. Loading reports through ProjectSource's load broadcast; applying a theme
 * reports "action_theme_apply_suc" or "action_theme_apply_fail" on the local broadcast manager.
 */
public final class StoryboardOpService {
    public static final String ACTION_THEME_APPLY_SUC = "action_theme_apply_suc";
    public static final String ACTION_THEME_APPLY_FAIL = "action_theme_apply_fail";

    private StoryboardOpService() {
    }

    /** Makes the project with this file current and loads its storyboard. */
    public static void loadProject(Context context, final String prjUrl) {
        final Context app = context.getApplicationContext();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ProjectSource.getInstance().openProject(app, prjUrl, 0);
            }
        });
    }

    /** Writes the project with this file (storyboard and database row). */
    public static void saveProject(Context context, final String prjUrl) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ProjectItem item = ProjectSource.getInstance().getProjectItem(prjUrl);
                if (item != null) {
                    ProjectSource.getInstance().saveProject(item.mProjectDataItem);
                }
            }
        });
    }

    /** Applies the theme template at themePath to the project with this file and saves it. */
    public static void applyTheme(Context context, final String prjUrl, final String themePath) {
        final Context app = context.getApplicationContext();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                boolean ok = applyThemeNow(app, prjUrl, themePath);
                LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(ok ? ACTION_THEME_APPLY_SUC : ACTION_THEME_APPLY_FAIL));
            }
        });
    }

    private static boolean applyThemeNow(Context app, String prjUrl, String themePath) {
        ProjectSource source = ProjectSource.getInstance();
        if (source.findIndexByUrl(prjUrl) < 0) {
            source.loadProjects();
        }
        int index = source.findIndexByUrl(prjUrl);
        if (index < 0) {
            return false;
        }
        source.currentIndex = index;
        QStoryboard storyboard = source.loadCurrentProject();
        if (storyboard == null) {
            return false;
        }
        long themeId = TemplateInfoManager.getInstance().getTemplateID(themePath);
        ThemeUserInfo userInfo = new ThemeUserInfo(app.getString(R.string.xiaoying_str_ve_default_back_cover_text),
                app.getString(R.string.xiaoying_str_ve_prj_info_location_unknow),
                app.getString(R.string.xiaoying_str_ve_default_nick_name));
        ThemeApplyOperate operate = new ThemeApplyOperate(themeId, -1, null, userInfo);
        operate.themePath = app.getString(R.string.xiaoying_str_ve_default_prj_title_text);
        if (!operate.applyOperation(new EngineHost(storyboard))) {
            return false;
        }
        DataItemProject project = source.getCurrentProject();
        source.saveProject(project);
        return true;
    }
}
