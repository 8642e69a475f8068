/*
 * A restore point the worker can run and undo. Each run makes a fresh QStoryboard and duplicates
 * the host's storyboard into it. Undo duplicates that snapshot back into the host's storyboard. A
 * duplicate result of 0 counts as success. It reports undo support but asks for no project save,
 * so isSkipSave is true for it.
 */
package com.selvanex.mobile.engine.work;

import teldedex.engine.storyboard.QStoryboard;

/**
 * A restore point. Running it copies the storyboard; undoing it puts that copy back.
 */
public class BackupOperation extends ClipModifyResult {
    private final String name;
    private QStoryboard snapshot;

    BackupOperation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean doOperate(EngineHost host) {
        if (host == null || host.getStoryboard() == null) {
            return false;
        }
        // A redo replaces the snapshot with the storyboard as it is at that moment.
        snapshot = new QStoryboard();
        return host.getStoryboard().duplicate(snapshot) == 0;
    }

    @Override
    public boolean undoOperate(EngineHost host) {
        // Without an earlier successful run there is no snapshot, so this returns false and
        // runUndo then tries restoreSnapshot.
        return snapshot != null && host != null && host.getStoryboard() != null
                && snapshot.duplicate(host.getStoryboard()) == 0;
    }

    @Override
    public boolean supportUndo() {
        return true;
    }

    @Override
    public boolean needSaveProject() {
        return false;
    }
}
