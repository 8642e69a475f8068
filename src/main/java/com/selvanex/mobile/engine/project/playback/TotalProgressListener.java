package com.selvanex.mobile.engine.project.playback;

public interface TotalProgressListener {
}
