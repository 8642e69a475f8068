package com.selvanex.mobile.engine.project;

/**
 * Told when a project has loaded or failed to. The loader calls onProjectLoaded or onLoadFailed;
 * each passes the outcome on to the other names screens use for it.
 */
public interface ProjectLoadCallback {
    default void onProjectLoaded(ProjectHandle project) {
        onLoadSuccess(project);
        onLoaded(project);
        onProjectReady(project);
        onSuccess(project);
    }

    default void onLoadSuccess(ProjectHandle project) {
    }

    default void onLoaded(ProjectHandle project) {
    }

    default void onProjectReady(ProjectHandle project) {
    }

    default void onSuccess(ProjectHandle project) {
    }

    default void onLoadFailed(EngineResult result) {
        onError(result);
        onFailed(result);
        onFailure(result);
        onProjectEvent(result);
        onFailure();
    }

    default void onError(EngineResult result) {
    }

    default void onFailed(EngineResult result) {
    }

    default void onFailure(EngineResult result) {
    }

    default void onProjectEvent(EngineResult result) {
    }

    default void onFailure() {
    }
}
