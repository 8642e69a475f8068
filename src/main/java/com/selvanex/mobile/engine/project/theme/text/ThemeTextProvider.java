package com.selvanex.mobile.engine.project.theme.text;

public abstract class ThemeTextProvider {
}
