package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-window dialog showing download progress. The back button only closes it; the cancel button
 * also notifies the listener.
 */
public final class DownloadProgressDialog extends Dialog implements View.OnClickListener {
    public CancelListener listener;
    private ImageView backButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView cancelSaveButton;

    /**
     * context must be an Activity, or the cast below throws ClassCastException.
     */
    public DownloadProgressDialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(1);
        setContentView(AppResources.LayoutResources.app_dialog_download_source);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        getWindow().setAttributes(attributes);
        this.backButton = (ImageView) findViewById(AppResources.IdResources.back_btn);
        this.progressText = (TextView) findViewById(AppResources.IdResources.progress_text);
        this.progressBar = (ProgressBar) findViewById(AppResources.IdResources.progressbar);
        this.cancelSaveButton = (TextView) findViewById(AppResources.IdResources.cancel_save_btn);
        this.cancelSaveButton.getPaint().setFlags(8);
        this.backButton.setOnClickListener(this);
        this.cancelSaveButton.setOnClickListener(this);
    }

    /**
     * Example: 42 sets the bar to 42 and shows the formatted string followed by "%".
     */
    public final void updateProgress(int progress) {
        this.progressBar.setProgress(progress);
        TextView textView = this.progressText;
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(AppResources.StringResources.xiaoying_str_viva_download_dialog_progress_text, new Object[]{Integer.valueOf(progress)}));
        sb.append("%");
        textView.setText(sb.toString());
    }

    public final void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdResources.back_btn) {
            dismiss();
        } else if (id == AppResources.IdResources.cancel_save_btn) {
            // With no listener set, the cancel button does nothing, not even dismiss.
            if (this.listener != null) {
                // The dialog is dismissed before the callback, so the listener sees it already
                // closed.
                dismiss();
                this.listener.onCancel();
            }
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
