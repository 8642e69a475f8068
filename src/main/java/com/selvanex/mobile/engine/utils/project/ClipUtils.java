package com.selvanex.mobile.engine.utils.project;

public class ClipUtils {
}
