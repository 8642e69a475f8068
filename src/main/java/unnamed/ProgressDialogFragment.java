/*
 * Builds a dialog that cannot be cancelled, with a progress bar, a progress text and an optional
 * hint. Callers set hint and keyListener before the view is created, and can then drive
 * progressBar and progressText through the public fields.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressDialogFragment extends BaseDialogFragment2 {
    public String hint;
    public DialogInterface.OnKeyListener keyListener;
    public ProgressBar progressBar;
    public TextView progressText;
    private TextView hintView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before content
        // is set, which is why this comes first.
        getCurrentDialog().requestWindowFeature(1);
        getCurrentDialog().setCanceledOnTouchOutside(false);
        setDialogCancelable(false);
        // Because cancelling is disabled, a supplied key listener is how the caller can react to
        // keys such as back.
        if (this.keyListener != null) {
            getCurrentDialog().setOnKeyListener(this.keyListener);
        }
        View inflate = layoutInflater.inflate(R.layout.xyui_dialog_process, viewGroup, false);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        this.progressText = (TextView) inflate.findViewById(R.id.tvProgress);
        this.hintView = (TextView) inflate.findViewById(R.id.tvHint);
        // A null or empty hint leaves the text from the layout in place.
        if (!TextUtils.isEmpty(this.hint)) {
            this.hintView.setText(this.hint);
        }
        return inflate;
    }
}
