/*
 * Two constructors build two different dialogs in one class. The styled constructor uses a linear
 * ProgressBar with percent text and back and cancel buttons. The context-only constructor uses a
 * RoundProgressBar with a done/total label. At run time the mode is told apart by whether
 * roundProgressBar is null, so show and updateProgress branch on it. In round mode, callers call
 * startProgress with the item count and then pass updateProgress values from 0 to 100.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradalio.gallery.widget.RoundProgressBar;
import androidx.core.content.ContextCompat;

/**
 * Full-window dialog showing download progress. The back button only closes it; the cancel button
 * also notifies the listener. Built with a context alone, it shows a round progress bar and a
 * "done/total" label instead, closed by its close button.
 */
public final class DownloadProgressDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set for the cancel button to do anything; it is notified after the dialog is
     * dismissed.
     */
    public CancelListener listener;
    private ImageView backButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView cancelSaveButton;
    /**
     * Item count used for the done/total label; it stays 0 until startProgress sets it.
     */
    private int total = 0;
    RoundProgressBar roundProgressBar;
    ImageButton closeButton;

    public DownloadProgressDialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(1);
        setContentView(R.layout.app_dialog_download_source);
        setCanceledOnTouchOutside(false);
        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        getWindow().setAttributes(attributes);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.progressText = (TextView) findViewById(R.id.progress_text);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.cancelSaveButton = (TextView) findViewById(R.id.cancel_save_btn);
        this.cancelSaveButton.getPaint().setFlags(8);
        this.backButton.setOnClickListener(this);
        this.cancelSaveButton.setOnClickListener(this);
    }

    public DownloadProgressDialog(Context context) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_download_progress_dialog_layout);

        final Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT size lets the layout cover the whole window.
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // A blank ColorDrawable replaces the theme's window background.
        window.setBackgroundDrawable(new ColorDrawable());
        // Pushes the edited attributes to the window.
        onWindowAttributesChanged(attributes);

        closeButton = (ImageButton) findViewById(R.id.btn_close);
        progressText = (TextView) findViewById(R.id.tv_progress);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.round_progressBar);

        roundProgressBar.setCircleColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_white_5)); // 环的颜色
        roundProgressBar.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50)); // 进度条颜色
        roundProgressBar.setRoundWidth(ScreenMetricsUtils.dpToPx(getContext(), 4.0F));// 环的宽度
        roundProgressBar.setTextColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        roundProgressBar.setTextSize(ScreenMetricsUtils.dpToPx(getContext(), 18.0F));
        // The bar draws no text of its own; the count appears in progressText.
        roundProgressBar.setTextIsDisplayable(false);
        ClickBinder.bind(new CloseClickListener(this), closeButton);
    }

    /**
     * Calls super.show() and skips this class's show(), so the bar's current progress is not reset
     * here; for example, startProgress(25) shows the label 0/25.
     */
    public final void startProgress(int total) {
        super.show();
        this.total = total;
        roundProgressBar.setMax(100);
        progressText.setText("0/" + total);
    }

    @Override
    public final void show() {
        // In linear mode roundProgressBar is null, so the method returns right after showing.
        super.show();
        if (roundProgressBar == null) {
            return;
        }
        // Resets the bar and label but not total, so the next updateProgress label uses whatever
        // total was last set.
        roundProgressBar.setProgress(0);
        roundProgressBar.setMax(100);
        progressText.setText("0/" + 100);
    }

    public final void updateProgress(int progress) {
        if (roundProgressBar != null) {
            // Only the upper bound is clamped; negative values pass through unchanged.
            int max = roundProgressBar.getMax();
            if (progress > max) {
                progress = max;
            }
            roundProgressBar.setProgress(progress);
            // Uses integer math: progress 40 with total 25 gives 40*25/100 = 10, so the label
            // reads 10/25; progress 150 is first clamped to 100, giving 25/25.
            progressText.setText(Math.round(progress * total / 100) + "/" + total);
            return;
        }
        // In linear mode the bar takes the raw value, and the label is the formatted string
        // resource for progress followed by a percent sign.
        this.progressBar.setProgress(progress);
        TextView textView = this.progressText;
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.xiaoying_str_viva_download_dialog_progress_text, new Object[]{Integer.valueOf(progress)}));
        sb.append("%");
        textView.setText(sb.toString());
    }

    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            dismiss();
        } else if (id == R.id.cancel_save_btn) {
            if (this.listener != null) {
                dismiss();
                this.listener.onCancel();
            }
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
