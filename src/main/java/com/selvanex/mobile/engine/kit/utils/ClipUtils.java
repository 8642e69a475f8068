package com.selvanex.mobile.engine.kit.utils;

public class ClipUtils {
}
