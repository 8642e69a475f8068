package com.selvanex.mobile.engine.project;

import teldedex.engine.storyboard.QStoryboard;

/**
 * Outcome of creating or loading a storyboard: the storyboard, or the error codes of the client
 * and of the engine.
 */
public class EngineResult {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_INIT = 1;
    public static final int ERROR_LOAD = 2;
    public static final int ERROR_EMPTY = 3;

    public QStoryboard storyboard;
    public int clientErrorCode = ERROR_NONE;
    public int engineErrorCode;
    public boolean dataMissing;
    public boolean dataCorrupt;

    /** Data that is only missing or corrupt still loads. */
    public boolean success() {
        return clientErrorCode == ERROR_NONE && engineErrorCode == 0;
    }

    @Override
    public String toString() {
        return "EngineResult{clientErrorCode=" + clientErrorCode + ", engineErrorCode=" + engineErrorCode
                + ", dataMissing=" + dataMissing + ", dataCorrupt=" + dataCorrupt + "}";
    }
}
