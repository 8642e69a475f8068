package com.selvanex.mobile.engine.project;

public enum TemplateType {
    THEME;
}
