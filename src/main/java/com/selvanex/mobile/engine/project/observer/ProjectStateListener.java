package com.selvanex.mobile.engine.project.observer;

/** Told on the main thread when an operation of the project has run. */
public interface ProjectStateListener extends com.selvanex.mobile.engine.project.state.ProjectStateListener {
}
