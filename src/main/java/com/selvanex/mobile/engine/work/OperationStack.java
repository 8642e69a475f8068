package com.selvanex.mobile.engine.work;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * Undo and redo history of operations. A backup operation pushed with a key marks a restore point.
 * Methods are called from the worker's single thread.
 */
class OperationStack {
    private final Deque<ClipModifyResult> undoStack = new ArrayDeque<>();
    private final Deque<ClipModifyResult> redoStack = new ArrayDeque<>();
    private ClipModifyResult pendingUndo;
    private ClipModifyResult pendingRedo;

    /** A new operation: it can be undone, and nothing is left to redo. */
    void push(ClipModifyResult operation, String backupKey) {
        undoStack.push(operation);
        redoStack.clear();
    }

    ClipModifyResult popUndo() {
        for (Iterator<ClipModifyResult> it = undoStack.iterator(); it.hasNext(); ) {
            ClipModifyResult op = it.next();
            if (op instanceof BackupOperation) {
                // restore points are not undone one by one; they stay on the undo stack
                continue;
            }
            it.remove();
            redoStack.push(op);
            pendingUndo = op;
            return op;
        }
        return null;
    }

    ClipModifyResult popRedo() {
        while (!redoStack.isEmpty()) {
            ClipModifyResult op = redoStack.pop();
            undoStack.push(op);
            if (op instanceof BackupOperation) {
                continue;
            }
            pendingRedo = op;
            return op;
        }
        return null;
    }

    /** A failed undo goes back where it was. */
    void onUndoFailed() {
        if (pendingUndo != null && redoStack.peek() == pendingUndo) {
            undoStack.push(redoStack.pop());
        }
        pendingUndo = null;
    }

    void onRedoFailed() {
        if (pendingRedo != null && undoStack.peek() == pendingRedo) {
            redoStack.push(undoStack.pop());
        }
        pendingRedo = null;
    }

    int getUndoCount() {
        int n = 0;
        for (ClipModifyResult op : undoStack) {
            if (!(op instanceof BackupOperation)) {
                n++;
            }
        }
        return n;
    }

    int getRedoCount() {
        int n = 0;
        for (ClipModifyResult op : redoStack) {
            if (!(op instanceof BackupOperation)) {
                n++;
            }
        }
        return n;
    }

    ClipModifyResult getBackup(String key) {
        for (ClipModifyResult op : undoStack) {
            if (op instanceof BackupOperation && key.equals(((BackupOperation) op).getName())) {
                return op;
            }
        }
        return null;
    }

    /** After going back to a restore point: everything above it, and the point itself, is gone. */
    void clearToBackup(String key) {
        redoStack.clear();
        while (!undoStack.isEmpty()) {
            ClipModifyResult op = undoStack.pop();
            if (op instanceof BackupOperation && key.equals(((BackupOperation) op).getName())) {
                break;
            }
        }
    }

    /** Drops the restore point, keeping the operations done since. */
    void unregisterBackup(String key) {
        for (Iterator<ClipModifyResult> it = undoStack.iterator(); it.hasNext(); ) {
            ClipModifyResult op = it.next();
            if (op instanceof BackupOperation && key.equals(((BackupOperation) op).getName())) {
                it.remove();
                return;
            }
        }
    }

    void clear() {
        undoStack.clear();
        redoStack.clear();
        pendingUndo = null;
        pendingRedo = null;
    }
}
