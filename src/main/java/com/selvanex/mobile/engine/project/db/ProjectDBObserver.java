package com.selvanex.mobile.engine.project.db;

/** Told after the project table changed. */
public interface ProjectDBObserver {
    void onChange();
}
