package com.selvanex.mobile.engine.project.theme.config;

/** What a theme fills its texts with. */
public abstract class ThemeConfig {
}
