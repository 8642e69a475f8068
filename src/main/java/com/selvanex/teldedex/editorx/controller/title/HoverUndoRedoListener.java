/*
 * Forwards the engine's undo/redo callbacks to a HoverController. onSizeChanged posts applyFlags
 * to the Android main thread, which enables each button when its count is above 0. onUrlChanged
 * stores the path that later undo and redo calls pass on.
 */
package com.selvanex.teldedex.editorx.controller.title;

import com.selvanex.mobile.engine.work.UndoRedoListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;


public final class HoverUndoRedoListener implements UndoRedoListener {
    final HoverController owner;

    public static void applyFlags(HoverUndoRedoListener listener, int undoFlag, int redoFlag) {

        // The update is skipped if the title view does not exist yet.
        if (listener.owner.hoverView != null) {

            listener.owner.hoverView.setUndoEnabled(undoFlag > 0);
            listener.owner.hoverView.setRedoEnabled(redoFlag > 0);
        }
    }

    HoverUndoRedoListener(HoverController owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(final int undoFlag, final int redoFlag) {
        Disposable disposable = AndroidSchedulers.mainThread().scheduleDirect(() -> applyFlags(this, undoFlag, redoFlag));
        // The returned disposable is added to the owner's disposables.
        owner.disposables.add(disposable);
    }

    @Override
    public void onUrlChanged(String oldUrl) {
        owner.currentPath = oldUrl;
    }
}
