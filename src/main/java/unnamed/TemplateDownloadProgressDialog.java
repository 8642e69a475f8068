/*
 * A full-screen dialog that shows template download progress on a round progress bar, with a
 * percentage label and a close button. The constructor sets the content, stretches the window to
 * match its parent with no decor padding, and styles the bar. It then binds the close button to
 * DownloadDialogCloseListener, which dismisses the dialog. show() resets progress to 0 out of 100,
 * so progress updates belong after show().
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
import android.widget.TextView;

import com.bradalio.gallery.widget.RoundProgressBar;
import androidx.core.content.ContextCompat;

public final class TemplateDownloadProgressDialog extends Dialog {
    ImageButton closeButton;
    TextView progressText;
    RoundProgressBar progressBar;

    public TemplateDownloadProgressDialog(Context context) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_single_download_progress_dialog_layout);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A ColorDrawable built without a color is transparent, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        // Pushes the edited gravity and match-parent size back to the window.
        onWindowAttributesChanged(lp);
        closeButton = findViewById(R.id.btn_close);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.round_progressBar);
        progressBar.setCircleColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_white_5));
        progressBar.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        progressBar.setRoundWidth(ScreenMetricsUtils.dpToPx(getContext(), 4.0f));
        progressBar.setTextColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        progressBar.setTextSize(ScreenMetricsUtils.dpToPx(getContext(), 18.0f));
        progressBar.setTextIsDisplayable(false);
        ClickBinder.bindClick(new DownloadDialogCloseListener(this), closeButton);
    }

    /**
     * Values above the bar's maximum are clamped. With max 100, a request of 130 shows 100 and
     * "100%". Values below zero pass through unchanged.
     */
    public final void setProgress(int requested) {
        int max = progressBar.getMax();
        int shownProgress = requested <= max ? requested : max;
        progressBar.setProgress(shownProgress);
        progressText.setText(shownProgress + "%");
    }

    @Override
    public final void show() {
        super.show();
        // The label starts as "0/100", while setProgress later writes the "n%" form.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressText.setText("0/100");
    }
}
