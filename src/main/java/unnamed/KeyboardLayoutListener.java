/*
 * Resizes an activity's content view while the soft keyboard is shown. On each global layout pass
 * it measures the window's visible frame and acts only when that height has changed, writing into
 * the shared KeyboardResizeHelper state.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private final StatusBarUtil.KeyboardResizeHelper helper;
  private final Activity activity;

  @Override
  public final void onGlobalLayout() {
    StatusBarUtil.KeyboardResizeHelper helper = this.helper;
    Activity activity = this.activity;

    Rect r = new Rect();
    helper.contentView.getWindowVisibleDisplayFrame(r);
    int visibleHeight = r.bottom - r.top;
    // Skipping unchanged heights matters because requestLayout triggers another global layout,
    // which would otherwise loop.
    if (visibleHeight != helper.lastVisibleHeight) {
      int rootHeight = helper.contentView.getRootView().getHeight();
      int keyboardHeight = rootHeight - visibleHeight;
      // the keyboard counts as shown once it covers more than a quarter of the root view
      if (keyboardHeight > rootHeight / 4) {
        boolean translucent = StatusBarUtil.getStatusBarViewId(activity) != -1;
        // For example, with root 2000 and visible 1200, the keyboard is 800, which is more than
        // 500, so the height becomes 1200. The status bar height is added unless the status-bar
        // colour view exists.
        helper.contentLayoutParams.height =
            rootHeight - keyboardHeight + (translucent ? 0 : helper.statusBarHeight);
      } else {
        helper.contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      }
      helper.contentView.requestLayout();
      helper.lastVisibleHeight = visibleHeight;
    }
  }

  public KeyboardLayoutListener(StatusBarUtil.KeyboardResizeHelper helper, Activity activity) {
    this.helper = helper;
    this.activity = activity;
  }
}
