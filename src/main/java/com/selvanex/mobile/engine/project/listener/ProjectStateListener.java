package com.selvanex.mobile.engine.project.listener;

/** Told on the main thread when an operation of the project has run. */
public interface ProjectStateListener extends com.selvanex.mobile.engine.project.event.ProjectStateListener {
}
