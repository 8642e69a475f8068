package com.selvanex.mobile.engine.project.theme;

public class ThemeUtils {
}
