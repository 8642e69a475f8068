package com.selvanex.mobile.engine.project.theme.config;

public class ThemeConfig {
}
