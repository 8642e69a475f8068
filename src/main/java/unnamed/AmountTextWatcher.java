/*
 * Watches the CashOutDialog amount field and keeps the confirm button's selected state in step
 * with it. The button is selected while the field is empty and unselected once it holds any text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @FileName:
 * AmountTextWatcher.java
 * @Discription:
 * 文本输入变化
 */
final class AmountTextWatcher implements TextWatcher {
    final CashOutDialog dialog;

    AmountTextWatcher(CashOutDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only emptiness is checked here; ConfirmClickListener checks the amount itself when the
        // button is clicked.
        if (s.length() > 0) {
            dialog.confirmButton.setSelected(false);
        } else {
            dialog.confirmButton.setSelected(true);
        }
    }
}
