package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Holds title, message and click handler. The constructor only passes the context on.
 */
public final class ConfirmDialog extends androidx.appcompat.app.a {
    String title;
    View.OnClickListener clickListener;
    String message;

    ConfirmDialog(Context context) {
        super(context);
    }
}
