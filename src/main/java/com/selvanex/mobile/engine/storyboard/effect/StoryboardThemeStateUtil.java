package com.selvanex.mobile.engine.storyboard.effect;

import teldedex.engine.storyboard.QStoryboard;

public class StoryboardThemeStateUtil {
    public static final int PROP_THEME_STATE = 16388;

    /** True while the storyboard has a theme whose state was never set. */
    public static boolean checkThemeState(QStoryboard storyboard) {
        return storyboard != null && storyboard.getProperty(QStoryboard.PROP_THEME) != null && storyboard.getProperty(PROP_THEME_STATE) == null;
    }

    public static void setThemeState(QStoryboard storyboard, int state) {
        if (storyboard != null) {
            storyboard.setProperty(PROP_THEME_STATE, state);
        }
    }

    /** After a theme is applied: its state counts up. */
    public static void updateThemeState(QStoryboard storyboard) {
        if (storyboard != null) {
            Object state = storyboard.getProperty(PROP_THEME_STATE);
            setThemeState(storyboard, state instanceof Integer ? (Integer) state + 1 : 1);
        }
    }
}
