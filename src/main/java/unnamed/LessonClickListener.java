/*
 * Handles a click on the title bar's lesson image. It casts the target to a View and passes it to
 * EditorViewAnimations.onViewClick, then calls onLessonClick on the title view's current listener,
 * if one is set.
 */
package unnamed;

import android.view.View;

final class LessonClickListener implements ClickBinder.ActionCallback {
    private final EditorTitleView titleView;

    public LessonClickListener(EditorTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onAction(Object target) {
        View view = (View) target;
        EditorViewAnimations.onViewClick(view);
        EditorTitleView.EditorTitleListener listener = titleView.titleListener;
        if (listener != null) {
            listener.onLessonClick();  // 调用课程点击回调
        }
    }
}
