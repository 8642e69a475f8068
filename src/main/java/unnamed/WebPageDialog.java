/*
 * Shows a web page in a cancelable dialog without a title. The constructor builds the page through
 * PageDelegate, with a single feature whose plugin is a WebviewClosePlugin bound to this dialog,
 * and keeps the PageHost it gets back. onCreate inflates the layout, hides its title bar and fills
 * the container with the host's view. Dismissing, by the back key or otherwise, also closes the
 * host.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public final class WebPageDialog extends Dialog {
    private PageHost controller;

    public WebPageDialog(final Activity activity, String url) {
        super(activity, R.style.xiaoying_style_com_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        PageFeature[] features = new PageFeature[1];
        PageFeature feature = new PageFeature();
        feature.plugin = new WebviewClosePlugin(this);
        features[0] = feature;

        WebEngineLite delegate = new PageDelegate();
        PageOptions options = new PageOptions();
        Bundle extras = new Bundle();
        extras.putString("url", url);
        // The page receives the URL and an st flag set to false through these extras.
        extras.putBoolean("st", false);
        options.extras = extras;
        PageRequest request = new PageRequest(activity);
        WebFeatureInstaller.install(delegate, features);
        // The host is checked for null in both dismiss and onCreate, so a null host leaves the
        // dialog with an empty container.
        this.controller = delegate.open(request, options);
    }

    public final void dismiss() {
        // The dialog is dismissed first and the host closed after; a dialog that was never shown
        // still closes its host here.
        super.dismiss();
        if (controller != null) {
            controller.close();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_xiaoying_com_webview_layout);
        findViewById(R.id.layout_title_bar).setVisibility(View.GONE);
        if (controller != null) {
            FrameLayout container = (FrameLayout) findViewById(R.id.webview_container);
            container.addView(controller.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The guard is set only when the dialog is created for display, after the host's view
            // is in the container.
            controller.setCloseGuard(WebPageCloseGuard.instance);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and always dismisses, which also closes the host; other keys
        // go to Dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
