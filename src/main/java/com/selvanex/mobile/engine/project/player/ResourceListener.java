package com.selvanex.mobile.engine.project.player;

public interface ResourceListener {
}
