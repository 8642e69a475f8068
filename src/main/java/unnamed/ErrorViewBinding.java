package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the "could not load" block of the support chat: its root, message and retry button.
 */
public final class ErrorViewBinding {
    public final View a;
    public final TextView b;
    public final View c;

    public ErrorViewBinding(View root, TextView tvMessage, View btnRetry) {
        this.a = root;
        this.b = tvMessage;
        this.c = btnRetry;
    }
}
