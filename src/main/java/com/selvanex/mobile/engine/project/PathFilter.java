package com.selvanex.mobile.engine.project;

/** The project an engine worker serves. */
public interface PathFilter {
    String getProjectPath();
}
