package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Tip banner whose close icon forwards the click to clickListener.
 */
public final class DismissibleTipView extends RelativeLayout implements View.OnClickListener {

    public TextView labelView;

    public ActionListener clickListener;

    public RelativeLayout containerView;

    private ImageView closeIcon;

    @Override
    public final void onClick(View view) {
        // Only a close-icon click calls onAction, and only when a listener is set. Any other click
        // does nothing.
        if (view.equals(closeIcon)) {
            ActionListener actionListener = this.clickListener;
            if (actionListener != null) {
                actionListener.onAction();
                return;
            }
            return;
        }

        view.equals(containerView);
    }

    protected DismissibleTipView() {
        super(null);
    }

    public interface ActionListener {

        void onAction();
    }

}
