package com.selvanex.mobile.engine.project.state;

public interface ProjectStateListener {
}
