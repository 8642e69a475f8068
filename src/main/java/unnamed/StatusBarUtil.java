/*
 * Makes the status bar transparent or tinted on KitKat and later, and starts keyboard-driven
 * content resizing. Lollipop and later use the window's own status bar colour. KitKat instead sets
 * the translucent flag and adds a colour view with a fixed id to the decor view.
 * setTranslucentStatus on either level, and setStatusBarColor on KitKat only, then attach one
 * KeyboardResizeHelper per placeholder view, tagging the placeholder so repeated calls add no
 * second listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class StatusBarUtil {
  private static final int statusBarColorViewId =
      R.id.status_bar_color_view_id;
  private static final int statusBarPlaceholderId =
      R.id.status_bar_placeholder_view_id;

  public static void setTranslucentStatus(Activity activity) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return;// pre-KitKat (no transparent status bar)
    }
    Window win = activity.getWindow();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // LAYOUT_FULLSCREEN lets content draw behind the transparent bar, while LAYOUT_STABLE keeps
      // insets steady as system UI changes.
      win.getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      win.setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      // Hides any colour view created by setStatusBarColor so the translucent bar shows the
      // content beneath it.
      View systemBarColorView = activity.getWindow().findViewById(statusBarColorViewId);
      if (systemBarColorView != null) {
        systemBarColorView.setVisibility(View.GONE);
      }
    } else {
      return;
    }

    addStatusBarPlaceholder(activity);
  }

  private static void addStatusBarPlaceholder(Activity activity) {
    // With no placeholder in the layout, no keyboard resizing is installed.
    View placeholder = activity.findViewById(statusBarPlaceholderId);
    if (placeholder == null) {
      return;
    }

    // The tag, keyed and valued by the placeholder id, marks that a helper was already attached,
    // so listeners do not stack.
    if (placeholder.getTag(statusBarPlaceholderId) == null) {
      placeholder.setTag(statusBarPlaceholderId, statusBarPlaceholderId);
      new KeyboardResizeHelper(activity);
    }
  }

  public static void setStatusBarColor(Activity activity, int statusColor) {
    Window win = activity.getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // Lollipop and later tint the real bar, so no extra view is needed.
      win.setStatusBarColor(dimColor(statusColor));
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      ViewGroup decor = (ViewGroup) win.getDecorView();

      // Reuses the colour view from an earlier call and shows it again if setTranslucentStatus hid
      // it.
      View systemBarColorView = decor.findViewById(statusBarColorViewId);
      if (systemBarColorView != null) {
        if (systemBarColorView.getVisibility() == View.GONE) {
          systemBarColorView.setVisibility(View.VISIBLE);
        }
        systemBarColorView.setBackgroundColor(dimColor(statusColor));
      } else {
        // On the first call, a view as tall as the status bar is added to the decor view and given
        // the fixed id so later calls find it.
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        statusBarView.setBackgroundColor(dimColor(statusColor));
        statusBarView.setId(statusBarColorViewId);
        decor.addView(statusBarView);
      }

      addStatusBarPlaceholder(activity);
    } else {
      return;
    }
  }

  // Darkens each RGB channel to 195/255 of its value and forces full opacity
  private static int dimColor(int statusColor) {
    float factor = 195 / 255.0f;
    // Adding 0.5 before truncation rounds to the nearest integer. For example, 255 gives 195.5,
    // which becomes 195, and 100 gives 76.97, which becomes 76.
    int red = (int) (((statusColor >> 16) & 0xFF) * factor + 0.5);
    int green = (int) (((statusColor >> 8) & 0xFF) * factor + 0.5);
    int blue = (int) ((statusColor & 0xFF) * factor + 0.5);
    return Color.argb(0xFF, red, green, blue);
  }

  public static int getStatusBarViewId(Activity activity) {
    View statusBarColorView = activity.getWindow().findViewById(statusBarColorViewId);
    // The listener treats -1 as meaning no colour view exists and then adds the status bar height
    // to the content height.
    return statusBarColorView == null ? -1 : statusBarColorViewId;
  }

  public static int getStatusBarHeight(Context context) {
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 for a missing dimen, so this yields 0 instead of throwing.
    return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
  }

  public static boolean isTranslucentSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  /**
   * State shared with KeyboardLayoutListener: the content frame's first child, the layout params
   * whose height gets rewritten, the last visible height seen, and the status bar height.
   */
  public static final class KeyboardResizeHelper {

    View contentView;
    int lastVisibleHeight;
    FrameLayout.LayoutParams contentLayoutParams;
    int statusBarHeight;

    KeyboardResizeHelper(Activity activity) {
      FrameLayout content = activity.findViewById(android.R.id.content);
      // Assumes the content frame has a first child whose params are FrameLayout.LayoutParams, or
      // the cast below fails.
      this.contentView = content.getChildAt(0);
      // lastVisibleHeight starts at 0, so the first layout pass always differs from it and applies
      // a height.
      contentView
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
      this.contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
      this.statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
    }
  }
}
