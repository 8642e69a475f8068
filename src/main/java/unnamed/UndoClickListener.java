/*
 * Handles a click on the title bar's undo button, which is bound with a 300 ms interval. It passes
 * the view to EditorViewAnimations.onViewClick, then calls onUndoClick on the current listener, if
 * one is set.
 */
package unnamed;

import android.view.View;

final class UndoClickListener implements ClickBinder.ActionCallback {
    private final EditorTitleView titleView;

    public UndoClickListener(EditorTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onAction(Object target) {
        View view = (View) target;
        EditorViewAnimations.onViewClick(view);
        EditorTitleView.EditorTitleListener listener = titleView.titleListener;
        if (listener != null) listener.onUndoClick();
    }
}
