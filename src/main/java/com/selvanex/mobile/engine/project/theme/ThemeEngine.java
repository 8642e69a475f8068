package com.selvanex.mobile.engine.project.theme;

import teldedex.engine.QEngine;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.TemplateUtils;
import com.selvanex.mobile.engine.project.theme.config.ThemeConfig;

public class ThemeEngine {
    private final QEngine engine;
    private final ThemeConfig config;
    private String templatePath;

    public ThemeEngine(QEngine engine, ThemeConfig config) {
        this.engine = engine;
        this.config = config;
    }

    /** The theme file to apply; a theme loaded from a package comes with its own. */
    public void loadTemplate(Object themePackage, String path) {
        templatePath = path;
    }

    /**
     * Makes the theme the storyboard's (property 16391 holds its file). The engine reads no theme
     * files, so the theme brings no cover, music or transitions of its own.
     */
    public QEThemeResult apply(QStoryboard storyboard, long themeId) {
        QEThemeResult result = new QEThemeResult();
        String path = templatePath != null ? templatePath : TemplateUtils.getTemplateName(themeId);
        if (storyboard == null || path == null) {
            result.errorCode = 1;
            return result;
        }
        storyboard.setProperty(QStoryboard.PROP_THEME, path);
        return result;
    }
}
