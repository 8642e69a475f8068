/*
 * Message dialog whose title, description, extra text and main, sub and cancel buttons are driven
 * by fields. bindViews copies each non-empty text into its view: an empty title keeps the layout's
 * text, while the other five views are hidden when their text is empty. Text fields must be set
 * before bindViews runs. Each click forwarder reads its listener field only at click time, so
 * listeners can still be assigned later. The main and sub forwarders dismiss the dialog after
 * calling their listener; the extra forwarder does not.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class MessageDialog extends BaseDialog2 {
    public MessageDialog(FragmentActivity hostActivity) {
        super(hostActivity);
    }
    public View.OnClickListener mainClickListener;
    public View.OnClickListener cancelClickListener;
    @Override
    protected final int getLayoutId() {
        return R.layout.xyui_dialog_msg;
    }
    public String titleText;
    public String descriptionText;
    public String extraText;
    public View.OnClickListener extraClickListener;
    View.OnClickListener subClickListener;
    public String mainText;
    private String subText;
    public String cancelText;
    @Override
    protected final void bindViews() {
        TextView tvTitle = (TextView) getRootView().findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        }

        TextView tvDesc = (TextView) getRootView().findViewById(R.id.tvDesc);
        if (!TextUtils.isEmpty(descriptionText)) {
            tvDesc.setText(descriptionText);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }


        TextView tvExtra = (TextView) getRootView().findViewById(R.id.tvExtra);
        if (!TextUtils.isEmpty(extraText)) {
            tvExtra.setText(extraText);
            tvExtra.setVisibility(View.VISIBLE);
        } else {
            tvExtra.setVisibility(View.GONE);
        }
        // The forwarder is attached even while the view is hidden.
        tvExtra.setOnClickListener(new ExtraClickForwarder(this));

        TextView tvMain = (TextView) getRootView().findViewById(R.id.btnMain);
        if (!TextUtils.isEmpty(mainText)) {
            tvMain.setText(mainText);
            tvMain.setVisibility(View.VISIBLE);
        } else {
            tvMain.setVisibility(View.GONE);
        }
        tvMain.setOnClickListener(new MainClickForwarder(this));



        TextView tvSub = (TextView) getRootView().findViewById(R.id.btnSub);
        if (!TextUtils.isEmpty(subText)) {
            tvSub.setText(subText);
            tvSub.setVisibility(View.VISIBLE);
        } else {
            tvSub.setVisibility(View.GONE);
        }
        tvSub.setOnClickListener(new SubClickForwarder(this));


        TextView tvCancel = (TextView) getRootView().findViewById(R.id.btnCancel);
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
            // A value of 0 means no override, so the layout's own cancel text colour stays.
            if (cancelTextColorRes != 0) {
                tvCancel.setTextColor(getContext().getColor(cancelTextColorRes));
            }
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new MessageDialogCancelListener(this));
    }


    /**
     * Colour resource id for the cancel text; 0 keeps the layout colour.
     */
    private int cancelTextColorRes;
}
