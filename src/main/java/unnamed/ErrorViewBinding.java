package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the "could not load" block of the support chat: its root, message and retry button.
 */
public final class ErrorViewBinding {
    public final View root;
    public final TextView tvMessage;
    public final View btnRetry;

    public ErrorViewBinding(View root, TextView tvMessage, View btnRetry) {
        this.root = root;
        this.tvMessage = tvMessage;
        this.btnRetry = btnRetry;
    }
}
