package com.selvanex.mobile.engine.project.observer;

import com.selvanex.mobile.engine.work.OperationListener;

/** Told on the main thread when an operation of the project has run. */
public interface StateListener extends OperationListener {
}
