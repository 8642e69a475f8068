/*
 * Builds a bottom confirm dialog with a message and up to two text buttons. Setters store values
 * in the public params, which createView reads when build() first calls it. Button taps go through
 * the listener classes, which run the stored click listener and then dismiss through this builder.
 * Settings changed after the first build() are not applied.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 确认弹窗的Builder类，基于Builder模式
 */
public final class ConfirmBuilder extends BottomDialog.Builder {
    public DialogParams params;
    /**
     * Returned by getDismissCallback and copied onto the dialog during the first build().
     */
    public BottomDialog.DismissCallback dismissCallback;

    public ConfirmBuilder(FragmentActivity activity) {
        super(activity);
        params = new DialogParams();
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.xyui_dialog_confirm, null);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        TextView tvPositive = view.findViewById(R.id.tvPositive);
        TextView tvNegative = view.findViewById(R.id.tvNegative);
        View divider = view.findViewById(R.id.viewDivider2);
        if (!TextUtils.isEmpty(params.message))
            tvDesc.setText(params.message);
        // The positive click listener is attached only when positive text is set.
        if (!TextUtils.isEmpty(params.positiveText)) {
            tvPositive.setText(params.positiveText);
            tvPositive.setOnClickListener(new SimplePositiveListener(this));
        }
        if (!TextUtils.isEmpty(params.negativeText)) {
            tvNegative.setText(params.negativeText);
            tvNegative.setOnClickListener(new SimpleNegativeListener(this));
        } else {
            // With no negative text, the negative button and its divider are removed from the
            // layout.
            tvNegative.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        return view;
    }

    public final ConfirmBuilder setPositiveListener(View.OnClickListener listener) {
        params.positiveListener = listener;
        return this;
    }

    public final ConfirmBuilder setMessage(String message) {
        params.message = message;
        return this;
    }

    public final ConfirmBuilder setPositiveText(String text) {
        params.positiveText = text;
        return this;
    }

    public final ConfirmBuilder setNegativeText(String text) {
        params.negativeText = text;
        return this;
    }

    @Override
    protected final BottomDialog.DismissCallback getDismissCallback() {
        return dismissCallback;
    }
}
