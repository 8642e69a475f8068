/*
 * Tip banner that inflates its own layout with a label, a close icon and a container. Both the
 * close icon and the container send clicks to this view. When the close icon is tapped, the
 * owner's ActionListener, if one is set, is told through onAction; the label and container stay
 * public so callers can set the text and style.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DismissibleTipView extends RelativeLayout implements View.OnClickListener {

    public TextView labelView;

    public ActionListener clickListener;

    public RelativeLayout containerView;

    private ImageView closeIcon;

    @Override
    public final void onClick(View view) {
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

    public DismissibleTipView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the views below become children of this layout and
        // findViewById can resolve them right away.
        android.view.LayoutInflater.from(context).inflate(R.layout.comm_view_dismissible_tip, this, true);
        containerView = (RelativeLayout) findViewById(R.id.tip_container);
        labelView = (TextView) findViewById(R.id.tip_label);
        closeIcon = (ImageView) findViewById(R.id.tip_close);
        // Both listeners must be set after the lookups above, because the fields are null until
        // then.
        closeIcon.setOnClickListener(this);
        containerView.setOnClickListener(this);
    }

    public interface ActionListener {

        void onAction();
    }

}
