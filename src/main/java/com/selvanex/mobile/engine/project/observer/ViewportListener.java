package com.selvanex.mobile.engine.project.observer;

public interface ViewportListener {
}
