package com.selvanex.mobile.engine.work;

public interface UndoRedoListener {
    void onUndoRedoCountChanged(int undoCount, int redoCount);

    void onActiveKeyChanged(String activeKey);
}
