package com.selvanex.mobile.engine.project;

import teldedex.engine.storyboard.QProjectData;

/** Told when the data of a project file has been read, or could not be. */
public interface ProjectDataCallback {
    default void onSuccess(QProjectData data) {
        onLoaded(data);
    }

    default void onLoaded(QProjectData data) {
    }

    default void onFailure() {
    }
}
