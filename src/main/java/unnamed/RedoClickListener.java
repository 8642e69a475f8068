/*
 * Handles a click on the title bar's redo button, which is bound with a 300 ms interval. It passes
 * the view to EditorViewAnimations.onViewClick, then calls onRedoClick on the current listener, if
 * one is set.
 */
package unnamed;

import android.view.View;

final class RedoClickListener implements ClickBinder.ActionCallback {
    private final EditorTitleView titleView;

    public RedoClickListener(EditorTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onAction(Object target) {
        View view = (View) target;
        EditorViewAnimations.onViewClick(view);
        EditorTitleView.EditorTitleListener listener = titleView.titleListener;
        if (listener != null) listener.onRedoClick();
    }
}
