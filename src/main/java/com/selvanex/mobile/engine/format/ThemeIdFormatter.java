package com.selvanex.mobile.engine.format;

public class ThemeIdFormatter {
}
