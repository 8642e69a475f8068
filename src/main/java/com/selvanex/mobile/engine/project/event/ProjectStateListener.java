package com.selvanex.mobile.engine.project.event;

public interface ProjectStateListener {
}
