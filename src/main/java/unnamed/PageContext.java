/*
 * Holds the activity and page components shared by a web page. It also holds a keyboard listener
 * that, when the keyboard appears, sends the page a keyboardBecomeVisible event carrying its
 * publicId and URL. The nested callback accepts every request.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageContext {

  public PageContext(Activity activity) {
    this.activity = activity;
  }

  public Activity activity;
  public TitleBarView titleBar;
  public SoftKeyboardDetector keyboardHelper;
  public PageSession webPage;
  public PageLoader loader;
  public H5ToolbarPresenter toolbar;
  public SidebarView sidebar;

  /**
   * webPage must be assigned before the keyboard detector fires, because this listener reads it
   * directly.
   */
  public SoftKeyboardDetector.KeyboardListener keyboardListener =
      new SoftKeyboardDetector.KeyboardListener() {
        @Override
        public final void onVisibilityChanged(boolean visible) {
          BridgeLog.debug("onKeyboardVisible " + visible);
          if (visible) {
            String publicId = BundleUtils.getString(webPage.sidebar, "publicId", "");
            String url = webPage.getUrl();

            JSONObject body = new JSONObject();
            try {
              body.put("publicId", publicId);
              body.put("url", url);
            } catch (JSONException ignored) {
              // A JSON failure is only logged, and the event is still sent with whatever fields
              // were already put.
              BridgeLog.logException();
            }
            webPage.callEvent("keyboardBecomeVisible", body);
          }
        }
      };

  public static final class AlwaysHandleCallback implements PageHost.Callback {
    final PageContext pageContext;

    @Override
    public final boolean canHandle() {
      // Returns true unconditionally, so this callback claims every case it is asked about.
      return true;
    }

    public AlwaysHandleCallback(PageContext pageContext) {
      this.pageContext = pageContext;
    }
  }
}
