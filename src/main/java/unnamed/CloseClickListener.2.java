package unnamed;

import android.view.View;

import com.selvanex.mobile.component.utils.click.ClickBinder;
import com.selvanex.mobile.component.utils.feedback.ClickFeedback;

/**
 * ClickBinder passes the clicked view as an Object. This gives click feedback on it, then closes
 * the dialog.
 */
final class CloseClickListener implements ClickBinder.Callback {
    private final DownloadProgressDialog dialog;

    public CloseClickListener(DownloadProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(Object o) {
        ClickFeedback.perform((View) o);
        this.dialog.dismiss();
    }
}
