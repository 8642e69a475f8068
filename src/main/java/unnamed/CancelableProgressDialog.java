/*
 * Shows a modal progress dialog with a percentage label, an optional "current/max" counter and a
 * way to cancel. The constructor inflates the layout and sets it as content; onCreate then finds
 * the bar and text views, styles them and fills in fallback typefaces; setProgress updates the bar
 * and both labels. Back presses and button clicks go to the listener given to the constructor,
 * then dismiss the dialog. Fields that onCreate reads, such as max and boldTypeface, take effect
 * only if set before the dialog is first created.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanex.teldedex.ui.dialog.MDRootLayout;

public final class CancelableProgressDialog extends BaseDialog {
    protected TextView labelView;
    protected TextView minMaxView;
    private View.OnClickListener listener;
    protected Typeface boldTypeface;

    private Object placeholder = ((Object) (-1));
    private Object placeholderCopy = placeholder;
    private Object placeholderSecond = placeholderCopy;
    private Object placeholderThird = placeholderSecond;
    private boolean cancelable = true;
    private boolean indeterminate = false;
    /**
     * Read only in onCreate; once the dialog exists, setProgress uses the bar's own max instead.
     */
    public int max = 100;
    private boolean showCounter = false;
    private ProgressBar progressBar;
    private View contentView;
    private com.selvanex.teldedex.ui.dialog.MDRootLayout rootLayout;

    public CancelableProgressDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.xiaoying_style_com_dialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
        this.max = 100;
        // Inflated here rather than in onCreate, so the root layout and content view are ready
        // before the dialog is shown.
        contentView = LayoutInflater.from(context).inflate(R.layout.xiaoying_com_dialog_progress, null);
        rootLayout = contentView.findViewById(R.id.md_root_layout);
        setContentView(contentView);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRootLayout(rootLayout);
        progressBar = contentView.findViewById(android.R.id.progress);

        if (progressBar != null) {
            // In indeterminate mode the bar keeps this max of 100, and the label and counter views
            // stay unset.
            progressBar.setMax(100);
            if (!indeterminate) {
                progressBar.setProgress(0);
                progressBar.setMax(max);
                labelView = contentView.findViewById(R.id.label);
                labelView.setTextColor(Theme.contentColor);
                applyTypeface(labelView, boldTypeface);
                minMaxView = contentView.findViewById(R.id.minMax);
                minMaxView.setTextColor(Theme.contentColor);
                applyTypeface(minMaxView, Theme.regularTypeface);
                if (showCounter) {
                    minMaxView.setVisibility(View.VISIBLE);
                    minMaxView.setText("0/" + max);
                    // With the counter shown, the bar's horizontal margins are zeroed. From API 17
                    // the start and end margins are set; older versions use left and right.
                    ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) progressBar.getLayoutParams());
                    if (Build.VERSION.SDK_INT >= 17) {
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(0);
                    } else {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                    }
                } else {
                    minMaxView.setVisibility(View.GONE);
                }
                labelView.setText("0%");
            }
        }
        // The typeface fallbacks run after the views above were styled, so they are applied to
        // those views again below.
        if (boldTypeface == null) {
            try {
                boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            } catch (Throwable ignored) {
            }
        }
        // Theme.regularTypeface is shared static state, so a fallback set here is also seen by
        // every other user of Theme.
        if (Theme.regularTypeface == null) {
            try {
                Theme.regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
            } catch (Throwable ignored) {
            }
        }
        if (boldTypeface == null) {
            boldTypeface = Theme.regularTypeface;
        }
        // Applied again because the views were styled before the fallbacks above were resolved;
        // applyTypeface skips views that were never found.
        applyTypeface(labelView, boldTypeface);
        applyTypeface(minMaxView, Theme.regularTypeface);
    }

    public final void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The percent comes from the bar's clamped progress, not the argument. With progress
            // 30 and max 120: 30 / 120 * 100 = 25, shown as "25%" and "30/120".
            int percent = (int) (((float) progressBar.getProgress()) / ((float) progressBar.getMax()) * 100f);
            labelView.setText(percent + "%");
            if (minMaxView != null) {
                minMaxView.setText(progressBar.getProgress() + "/" + progressBar.getMax());
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The back key cancels only when a listener is set and shareKeyword is enabled. Otherwise
        // it does nothing and the dialog stays open, since super is not called.
        if (listener != null && shareKeyword.isEnabled()) {
            listener.onClick(shareKeyword);
            dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        // Every clicked view must carry a DialogActions.ButtonType tag, because switching on a
        // null tag throws; any tag still dismisses.
        switch ((DialogActions.ButtonType) v.getTag()) {
            // POSITIVE and NEGATIVE both pass the clicked view to the listener; any other tag only
            // dismisses.
            case POSITIVE:
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
            case NEGATIVE:
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
        }
        dismiss();
    }

    /** Sets the typeface of view; a null typeface keeps the view's own. */
    private static void applyTypeface(TextView view, Typeface typeface) {
        if (view != null && typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
