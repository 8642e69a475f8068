package com.selvanex.mobile.engine.project.listener;

public interface PlayerErrorListener {
}
