/*
 * Builds a bottom confirm dialog like the plain confirm builder, but with an optional close icon
 * and a transparent container colour, so the inflated layout supplies its own look. Setters fill
 * params. createView wires the close icon directly to dismiss() and the buttons to listener
 * classes that run the stored click listeners first. Set everything, showCloseButton included,
 * before the first build(), because createView runs only once per builder.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ConfirmWithCloseBuilder extends BottomDialog.Builder {
    DialogParams params;
    public BottomDialog.DismissCallback dismissCallback;
    /**
     * Read only in createView; false hides the close icon and removes it from the layout.
     */
    public boolean showCloseButton = false;

    @Override
    protected final int getBackgroundColor() {
        // Returning transparent instead of the default white makes the rounded container's solid
        // colour transparent.
        return R.color.transparent;
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.xyui_dialog_confirm2, null);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        TextView tvPositive = view.findViewById(R.id.tvPositive);
        TextView tvNegative = view.findViewById(R.id.tvNegative);
        View divider = view.findViewById(R.id.viewDivider2);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // The close icon only dismisses; it runs neither of the params listeners.
        iv_close.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ConfirmWithCloseBuilder.this.dismiss();
            }
        });
        iv_close.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(params.message))
            tvDesc.setText(params.message);
        if (!TextUtils.isEmpty(params.positiveText)) {
            tvPositive.setText(params.positiveText);
            tvPositive.setOnClickListener(new ConfirmPositiveListener(this));
        }
        // With no negative text, the negative button and its divider are hidden.
        if (!TextUtils.isEmpty(params.negativeText)) {
            tvNegative.setText(params.negativeText);
            tvNegative.setOnClickListener(new ConfirmNegativeListener(this));
        } else {
            tvNegative.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected final BottomDialog.DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public ConfirmWithCloseBuilder(FragmentActivity activity) {
        super(activity);
        params = new DialogParams();
    }

    public final ConfirmWithCloseBuilder setPositiveListener(View.OnClickListener listener) {
        params.positiveListener = listener;
        return this;
    }

    public final ConfirmWithCloseBuilder setNegativeListener(View.OnClickListener listener) {
        params.negativeListener = listener;
        return this;
    }

    public final ConfirmWithCloseBuilder setMessage(String message) {
        params.message = message;
        return this;
    }

    public final ConfirmWithCloseBuilder setPositiveText(String text) {
        params.positiveText = text;
        return this;
    }

    public final ConfirmWithCloseBuilder setNegativeText(String text) {
        params.negativeText = text;
        return this;
    }
}
