/*
 * Shows a bottom-anchored dialog about an export duration limit, with a remove-limit button and a
 * cancel button. initData looks up the views and fills the limit text, and initViews then wires
 * both buttons to this dialog's click handling.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class ExportRestrictDialog extends ContentDialog {

    private TextView removeRestrictButton;
    private TextView cancelButton;

    public ExportRestrictDialog(Context context) {
        super(context);
        // Narrower than the payment dialogs, which use 1f.
        this.widthRatio = 0.92f;
    }

    @Override
    public final void initViews() {
        // Needs initData to have run first, because both fields are null until then.
        removeRestrictButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        removeRestrictButton = contentView.findViewById(R.id.tv_remove_restrict);
        cancelButton = contentView.findViewById(R.id.tv_cancel);

        TextView textTime = contentView.findViewById(R.id.tv_export_restrict_time);
        // The single placeholder in the limit text is filled with the literal "5".
        textTime.setText(context.getResources().getString(R.string.xiaoying_str_export_with_duration_limit,
                String.valueOf(5)));
    }

    @Override
    public final void handleClick(View view) {

        // Matched by view id, so only the remove button reaches clickCallback; every click, cancel
        // included, dismisses.
        if (view.getId() == R.id.tv_remove_restrict) {
            if (clickCallback != null) {
                clickCallback.onClick(view);
            }
        }

        dismiss();
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.iap_vip_dialog_export_restrict;
    }
}
