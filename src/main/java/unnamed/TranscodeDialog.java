/*
 * A full-screen transcoding progress dialog with a cancel button wired to
 * TranscodeCancelClickListener. It starts non-cancelable. The first setProgress with a value above
 * the current one and above zero enables the button and makes the dialog cancelable. Progress only
 * moves forward. dismiss() resets the bar to zero, but the cancelable flag stays as it was.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import unnamed.ClickBinder;

public final class TranscodeDialog extends Dialog {
    private ProgressBar progressBar;
    private ImageButton cancelButton;

    public TranscodeDialog(Context context) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_transcode_dialog_layout);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable());
        onWindowAttributesChanged(lp);
        progressBar = findViewById(R.id.progressBar);
        cancelButton = findViewById(R.id.btn_cancel);
        progressBar.setProgress(0);
        setCancelable(false);
        ClickBinder.bind(new TranscodeCancelClickListener(this), cancelButton);
    }

    public final void setProgress(int i) {
        // Smaller or equal values are ignored. At 40, a call with 30 does nothing and 50 applies.
        // A first call of 0 also does nothing, because it does not exceed the starting 0.
        if (i > progressBar.getProgress()) {
            if (i > 0) {
                cancelButton.setEnabled(true);
                setCancelable(true);
            }
            progressBar.setProgress(i);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The bar is reset after the window is dismissed, so a reused dialog starts from zero.
        ProgressBar progressBar2 = progressBar;
        if (progressBar2 != null) {
            progressBar2.setProgress(0);
        }
    }
}
