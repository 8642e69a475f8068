/*
 * Relative layout that holds a single rounded text button created in code; callers switch the
 * button on or off through setCancalBtnEnabled. A listener with cancel, state-change, confirm and
 * dismiss callbacks can be stored on it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.xyui.RoundedTextView;

public final class ExportCancelView extends RelativeLayout {
    private RoundedTextView cancelButton;
    private ExportViewListener listener;

    public interface ExportViewListener {
        void onCancel();

        void onStateChanged(boolean enabled);

        void onConfirm();

        void onDismiss();
    }

    public final void setCancalBtnEnabled(boolean enabled) {
        this.cancelButton.setEnabled(enabled);
    }

    public final void setListener(ExportViewListener exportViewListener) {
        this.listener = exportViewListener;
    }

    /**
     * The two-argument constructor lets the view be inflated from XML. The button is added with
     * default layout parameters.
     */
    public ExportCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cancelButton = new RoundedTextView(context);
        addView(this.cancelButton);
    }
}
