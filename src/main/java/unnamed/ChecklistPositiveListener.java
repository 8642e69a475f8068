/*
 * Handles the positive button: passes the checkbox's state at click time to the builder's listener
 * if one is set, then calls the builder's dismiss() whether or not a listener exists.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

final class ChecklistPositiveListener implements View.OnClickListener {
    private final CheckboxConfirmBuilder builder;
    private final CheckBox checkBox;

    public final void onClick(View v) {
        CheckboxConfirmBuilder builder = this.builder;
        CheckBox checkBox = this.checkBox;
        if (builder.listener != null)
            builder.listener.onPositive(checkBox.isChecked());
        builder.dismiss();
    }

    public ChecklistPositiveListener(CheckboxConfirmBuilder builder, CheckBox checkBox) {
        this.builder = builder;
        this.checkBox = checkBox;
    }
}
