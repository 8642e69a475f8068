package com.selvanex.mobile.engine.util;

public class LocaleTextUtils {
}
