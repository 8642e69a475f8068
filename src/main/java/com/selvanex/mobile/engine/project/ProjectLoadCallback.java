package com.selvanex.mobile.engine.project;

public interface ProjectLoadCallback {
}
