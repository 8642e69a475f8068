package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The window of a ContentDialog. A back press on a cancelable dialog goes to the owner's
 * DismissCallback, so the owner closes it the same way as from its own controls.
 */
public class ContentDialogWindow extends Dialog {
    private DismissCallback dismissCallback;
    private boolean cancelable = true;

    public interface DismissCallback {
        void onDismiss();
    }

    public ContentDialogWindow(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void onBackPressed() {
        if (cancelable && dismissCallback != null) {
            dismissCallback.onDismiss();
        } else {
            super.onBackPressed();
        }
    }
}
