package com.selvanex.mobile.engine.work;

/** Told how many steps can be undone and redone, and which restore point is active. */
public interface UndoRedoListener {
    default void onUndoRedoCountChanged(int undoCount, int redoCount) {
        onSizeChanged(undoCount, redoCount);
    }

    default void onActiveKeyChanged(String activeKey) {
        onUrlChanged(activeKey);
    }

    default void onSizeChanged(int undoCount, int redoCount) {
    }

    default void onUrlChanged(String activeKey) {
    }
}
