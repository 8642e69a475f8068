/*
 * Builds the content of a bottom dialog with a got-it button and a cancel button, and reports the
 * tapped one to an optional listener. createView inflates the layout, lets non-empty custom texts
 * replace the layout's own, and makes this object the click handler for both buttons; onClick
 * calls the matching listener method and then always dismisses the dialog.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class CancelSubscribeView extends BottomDialog.Builder implements View.OnClickListener {

    private String cancelText;
    public String descText;
    private TextView cancelButton;
    private TextView descView2;
    /**
     * Listener told which button was tapped; when it is null, a tap only dismisses the dialog.
     */
    public CancelSubscribeListener descView;
    public String gotItText;
    private TextView gotItButton;

    public interface CancelSubscribeListener {
        void onGotIt();

        void onCancel();
    }

    @Override
    public final void onClick(View v) {
        // Compares against the buttons stored by createView, so clicks can only be told apart
        // after the view has been built.
        if (v.equals(this.gotItButton)) {
            if (this.descView != null) {
                this.descView.onGotIt();
            }
        } else if (v.equals(this.cancelButton) && this.descView != null) {
            this.descView.onCancel();
        }
        dismiss();
    }

    @Override
    public final View createView() {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.iap_vip_cancel_subscribe_dialog, null);
        this.descView2 = convertView.findViewById(R.id.tv_desc);
        this.gotItButton = convertView.findViewById(R.id.tv_btn_got_it);
        this.cancelButton = convertView.findViewById(R.id.tv_btn_cancel);
        // Null or empty texts leave the text defined in the layout in place.
        if (!TextUtils.isEmpty(this.descText)) {
            this.descView2.setText(this.descText);
        }
        if (!TextUtils.isEmpty(this.gotItText)) {
            this.gotItButton.setText(this.gotItText);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setText(this.cancelText);
        }
        this.gotItButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        return convertView;
    }

    public CancelSubscribeView(androidx.fragment.app.FragmentActivity activity) {
        super(activity);
    }
}
