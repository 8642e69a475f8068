/*
 * A full-width popup with quick-scan and custom-scan buttons. It handles both clicks itself: it
 * logs the click through ClickTracker, notifies the optional ScanListener and then dismisses.
 * listener is a public field, so callers assign it before showing the window. If it is null, a tap
 * still closes the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvanex.mobile.component.utils.tracker.ClickTracker;

import com.selvanex.teldedex.picker.R;

public final class ScanPopupWindow extends PopupWindow implements View.OnClickListener {
    public ScanListener listener;
    private TextView quickButton;
    private TextView customButton;
    private View contentView;

    public ScanPopupWindow(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.picker_scaner_window_layout, null);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the window spans the screen width and fits
        // its content's height.
        setWidth(-1);
        setHeight(-2);
        // Color -1 is opaque white.
        setBackgroundDrawable(new ColorDrawable(-1));
        setContentView(this.contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Picker_Scanner_Window_style);
        this.quickButton = this.contentView.findViewById(R.id.btn_scan_quick);
        this.customButton = this.contentView.findViewById(R.id.btn_scan_custom);
        this.quickButton.setOnClickListener(this);
        this.customButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        boolean isQuick = v.equals(this.quickButton);
        // Every click is tracked, even on a view that matches neither button and leaves the window
        // open.
        ClickTracker.trackClick(v);
        if (isQuick) {
            if (this.listener != null) {
                this.listener.onQuickScan();
            }
            dismiss();
        } else if (v.equals(this.customButton)) {
            if (this.listener != null) {
                this.listener.onCustomScan();
            }
            dismiss();
        }
    }

    public interface ScanListener {
        void onQuickScan();
        void onCustomScan();
    }
}
