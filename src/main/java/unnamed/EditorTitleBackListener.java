/*
 * Handles a click on the title bar's back button. It casts the target to a View and passes it to
 * EditorViewAnimations.onViewClick, then calls onBackClick on the title view's current listener,
 * if one is set.
 */
package unnamed;

import android.view.View;

final class EditorTitleBackListener implements ClickBinder.ActionCallback {
    private final EditorTitleView titleView;

    public EditorTitleBackListener(EditorTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onAction(Object target) {
        View view = (View) target;
        EditorViewAnimations.onViewClick(view);
        EditorTitleView.EditorTitleListener listener = titleView.titleListener;
        if (listener != null) listener.onBackClick();
    }
}
