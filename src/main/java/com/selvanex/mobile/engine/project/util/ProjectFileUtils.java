package com.selvanex.mobile.engine.project.util;

public class ProjectFileUtils {
}
