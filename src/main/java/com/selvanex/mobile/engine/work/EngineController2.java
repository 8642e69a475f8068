/*
 * Maps the many step names the screens use onto seven abstract methods, so an implementation
 * supplies only setUndoRedoListener, clearHistory, registerBackup, backToBackup, unregisterBackup,
 * undoOperation and redoOperation. Every default passes its key on unchanged. A key registered
 * through one alias is ended through an alias of the restore or drop group with the same key, for
 * example beginSession("a") and then commitSession("a") or revertSession("a"). Changing the target
 * of one default changes what every screen using that name does.
 */
package com.selvanex.mobile.engine.work;

/**
 * Undo, redo and restore points of a project. A restore point (backup) is registered under a key;
 * going back to it undoes everything done since, unregistering it keeps the changes. The screens
 * name these steps in several ways; each name below leads to one of the three.
 */
public interface EngineController2 extends com.selvanex.mobile.engine.operate.EngineInfo {
    void setUndoRedoListener(UndoRedoListener listener);

    void clearHistory();

    void registerBackup(String key);

    void backToBackup(String key);

    void unregisterBackup(String key);

    void undoOperation(String key);

    void redoOperation(String key);

    /**
     * Passes the key unchanged to undoOperation; redo does the same with redoOperation.
     */
    default void undo(String key) {
        undoOperation(key);
    }

    default void redo(String key) {
        redoOperation(key);
    }

    default void reset() {
        clearHistory();
    }

    // restore point set
    default void backup(String key) {
        registerBackup(key);
    }

    default void beginSession(String key) {
        registerBackup(key);
    }

    default void beginSnapshot(String key) {
        registerBackup(key);
    }

    default void saveSnapshot(String key) {
        registerBackup(key);
    }

    default void markUndoPoint(String key) {
        registerBackup(key);
    }

    /**
     * Registers the restore point and then returns 0 in every case, so the result carries nothing
     * from registerBackup.
     */
    default int saveState(String key) {
        registerBackup(key);
        return 0;
    }

    default void pushTag(String key) {
        registerBackup(key);
    }

    default void addTag(String key) {
        registerBackup(key);
    }

    default void enterBoard(String key) {
        registerBackup(key);
    }

    default void recordResume(String key) {
        registerBackup(key);
    }

    default void backupGroup(String key) {
        registerBackup(key);
    }

    default void bindWatermarkId(String key) {
        registerBackup(key);
    }

    // back to the restore point
    default void restore(String key) {
        backToBackup(key);
    }

    default void restoreSnapshot(String key) {
        backToBackup(key);
    }

    default void restoreState(String key) {
        backToBackup(key);
    }

    default void revertSession(String key) {
        backToBackup(key);
    }

    /**
     * Here discarding means going back to the restore point, so the changes made since it are
     * undone.
     */
    default void discard(String key) {
        backToBackup(key);
    }

    default void discardBoard(String key) {
        backToBackup(key);
    }

    default void undoToPoint(String key) {
        backToBackup(key);
    }

    default void popTag(String key) {
        backToBackup(key);
    }

    default void restoreGroup(String key) {
        backToBackup(key);
    }

    // changes kept, restore point dropped
    default void clearBackup(String key) {
        unregisterBackup(key);
    }

    default void clearUndoPoint(String key) {
        unregisterBackup(key);
    }

    default void commitSession(String key) {
        unregisterBackup(key);
    }

    default void endSession(String key) {
        unregisterBackup(key);
    }

    default void endSnapshot(String key) {
        unregisterBackup(key);
    }

    default void removeSnapshot(String key) {
        unregisterBackup(key);
    }

    default void removeTag(String key) {
        unregisterBackup(key);
    }

    default void leaveBoard(String key) {
        unregisterBackup(key);
    }

    default void recordExit(String key) {
        unregisterBackup(key);
    }

    default void recordFinish(String key) {
        unregisterBackup(key);
    }

    /**
     * Drops the restore point set by backupGroup and keeps the changes; restoreGroup goes back to
     * it instead.
     */
    default void saveGroup(String key) {
        unregisterBackup(key);
    }

    default void unbindWatermarkId(String key) {
        unregisterBackup(key);
    }

    /**
     * Ties the generic register and unregister of EngineInfo to the restore-point pair, so code
     * holding only an EngineInfo also starts and drops restore points.
     */
    @Override
    default void unregister(String key) {
        unregisterBackup(key);
    }

    @Override
    default void register(String key) {
        registerBackup(key);
    }

    /**
     * The three board callbacks form one cycle: show registers the key, apply drops it and keeps
     * the changes, discard goes back to it.
     */
    default void onBoardShow(String key) {
        registerBackup(key);
    }

    default void onBoardApply(String key) {
        unregisterBackup(key);
    }

    default void onBoardDiscard(String key) {
        backToBackup(key);
    }

    /**
     * Start and end index act as register and drop, not as two positions; the shared key is what
     * pairs them.
     */
    default void setStartIndex(String key) {
        registerBackup(key);
    }

    default void setEndIndex(String key) {
        unregisterBackup(key);
    }

    /** The effect group being edited; kept as the key of its restore point. */
    default void setCurrentGroup(String key) {
        registerBackup(key);
    }

    default void setCurrentGroupType(String key) {
        registerBackup(key);
    }

    default void setLastGroupType(String key) {
        unregisterBackup(key);
    }
}
