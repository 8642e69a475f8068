package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the mission tips block (layout comm_view_mission_tips): the mission page in a web
 * view and a close button shown once the mission can be claimed.
 */
public abstract class ImageToggleBaseBinding extends ViewDataBinding {
    public final WebView webView;
    public final ImageView closeButton;
    protected boolean closeVisible;

    protected ImageToggleBaseBinding(Object bindingComponent, View root, WebView webView, ImageView closeButton) {
        super(bindingComponent, root, 0);
        this.webView = webView;
        this.closeButton = closeButton;
    }

    public abstract void setCloseVisible(boolean visible);
}
