package com.selvanex.mobile.engine.project.export;

/** Receives the events of one export. */
public interface ExportListener extends ExportCallback {
}
