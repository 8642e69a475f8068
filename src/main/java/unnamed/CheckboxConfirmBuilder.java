/*
 * Builds a bottom confirm dialog with a message, a checkbox and up to two buttons. Setters fill a
 * DialogParams, and createView reads those values together with the public checked, checkboxText
 * and listener fields. Each button's listener then reports the checkbox state to listener and
 * dismisses through this builder. Set everything before build(), because createView runs only on
 * the first build.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 带勾选框的确认弹窗的Builder类，基于Builder模式
 */
public final class CheckboxConfirmBuilder extends BottomDialog.Builder {
    /**
     * Holds the message and button texts read by createView.
     */
    private DialogParams params;
    private BottomDialog.DismissCallback dismissCallback;
    public CheckboxListener listener;
    /**
     * Initial checkbox state only; the user's final choice is read from the CheckBox itself when a
     * button is clicked.
     */
    public boolean checked;
    public String checkboxText;

    public CheckboxConfirmBuilder(FragmentActivity activity) {
        super(activity);
        params = new DialogParams();
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.xyui_dialog_chb_confirm, null);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        TextView tvPositive = view.findViewById(R.id.tvPositive);
        TextView tvNegative = view.findViewById(R.id.tvNegative);
        View divider = view.findViewById(R.id.viewDivider2);
        CheckBox checkBox = view.findViewById(R.id.chb);
        checkBox.setChecked(checked);
        // Null or empty strings keep the text defined in the layout.
        if (!TextUtils.isEmpty(checkboxText))
            checkBox.setText(checkboxText);
        if (!TextUtils.isEmpty(params.message))
            tvDesc.setText(params.message);
        // Without positive text, the positive button keeps its layout text and gets no click
        // listener.
        if (!TextUtils.isEmpty(params.positiveText)) {
            tvPositive.setText(params.positiveText);
            tvPositive.setOnClickListener(new ChecklistPositiveListener(this, checkBox));
        }
        if (!TextUtils.isEmpty(params.negativeText)) {
            tvNegative.setText(params.negativeText);
            tvNegative.setOnClickListener(new ChecklistNegativeListener(this, checkBox));
        } else {
            // With no negative text, the negative button and its divider are removed from the
            // layout, leaving only the positive button.
            tvNegative.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        return view;
    }

    public final CheckboxConfirmBuilder setMessage(String message) {
        params.message = message;
        return this;
    }

    public final CheckboxConfirmBuilder setPositiveText(String text) {
        params.positiveText = text;
        return this;
    }

    public final CheckboxConfirmBuilder setNegativeText(String text) {
        params.negativeText = text;
        return this;
    }

    @Override
    protected final BottomDialog.DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public interface CheckboxListener {
        void onPositive(boolean flag);

        void onNegative(boolean flag);
    }
}
