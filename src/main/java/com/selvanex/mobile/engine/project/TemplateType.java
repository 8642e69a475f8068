package com.selvanex.mobile.engine.project;

/** What a new project is built from. */
public enum TemplateType {
    THEME
}
