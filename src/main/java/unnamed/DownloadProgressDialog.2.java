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

import com.selvanex.mobile.component.utils.click.ClickBinder;
import com.bradalio.gallery.widget.RoundProgressBar;

/**
 * Full-window dialog with a round progress bar and a "done/total" label.
 */
public final class DownloadProgressDialog extends Dialog {

    private int total = 0 ;


    RoundProgressBar progressBar;
    TextView progressText;
    ImageButton closeButton;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_download_progress_dialog_layout);

        final Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT in both directions makes the dialog cover the whole
        // window.
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setBackgroundDrawable(new ColorDrawable());
        onWindowAttributesChanged(attributes);

        closeButton = (ImageButton) findViewById(R.id.btn_close);
        progressText = (TextView) findViewById(R.id.tv_progress);
        progressBar = (RoundProgressBar) findViewById(R.id.round_progressBar);

        progressBar.setCircleColor(ContextColorCompat.getColor(getContext(), R.color.veds_color_fill_white_5)); // 环的颜色
        progressBar.setCircleProgressColor(ContextColorCompat.getColor(getContext(), R.color.veds_color_fill_orange_50)); // 进度条颜色
        progressBar.setRoundWidth(DensityUtil2.dpToPx(getContext(), 4.0F));// 环的宽度
        progressBar.setTextColor(ContextColorCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        progressBar.setTextSize(DensityUtil2.dpToPx(getContext(), 18.0F));
        progressBar.setTextIsDisplayable(false);
        ClickBinder.bind(new CloseClickListener(this), closeButton);
    }

    /**
     * Progress is a percentage from 0 to 100. total is used only to build the label.
     */
    public final void startProgress(int total) {
        super.show();
        this.total = total;
        progressBar.setMax(100);
        progressText.setText("0/" + total);
    }

    /**
     * 设置进度
     */
    public final void updateProgress(int progress) {
        // Values above max are clamped to max. Values below zero are passed on unchanged.
        int max = progressBar.getMax();
        if (progress > max) {
            progress = max;
        }

        
        progressBar.setProgress(progress);
        // Integer arithmetic: progress 50 with total 7 gives 350 / 100 = 3, so the label reads
        // "3/7".
        progressText.setText(Math.round(progress * total / 100) + "/" + total);
    }

    @Override
    public final void show() {
        // A plain show() resets the label to "0/100" and leaves the stored total unchanged.
        super.show();
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressText.setText("0/" + 100);
    }
}
