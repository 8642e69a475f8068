package com.selvanex.mobile.engine.project.theme;

import teldedex.engine.QEngine;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.TemplateUtils;
import com.selvanex.mobile.engine.project.theme.config.ThemeConfig;

public class ThemeEngine {
    private final QEngine engine;
    private final ThemeConfig config;

    public ThemeEngine(QEngine engine, ThemeConfig config) {
        this.engine = engine;
        this.config = config;
    }

    /**
     * The text the theme's title fields start with (the editor passes its default project title);
     * this engine draws no theme titles, so it is not kept. The theme file comes from its id.
     */
    public void loadTemplate(Object themePackage, String text) {
    }

    /**
     * Makes the theme the storyboard's (property 16391 holds its file). The engine reads no theme
     * files, so the theme brings no cover, music or transitions of its own.
     */
    public QEThemeResult apply(QStoryboard storyboard, long themeId) {
        QEThemeResult result = new QEThemeResult();
        String path = TemplateUtils.getTemplateName(themeId);
        if (storyboard == null || path == null) {
            result.errorCode = 1;
            return result;
        }
        storyboard.setProperty(QStoryboard.PROP_THEME, path);
        return result;
    }
}
