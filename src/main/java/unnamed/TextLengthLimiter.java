/*
 * TextWatcher that trims input once the text seen in beforeTextChanged is longer than the limit.
 * It removes characters just before the cursor and then restores the cursor position.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextLengthLimiter implements TextWatcher {
    private EditText editText;
    /**
     * The constructor replaces the initial 12 with 500, so 500 is the limit in effect.
     */
    private int maxLength = 12;
    private int selectionStart;
    private int selectionEnd;
    private CharSequence lastText;

    public TextLengthLimiter(EditText editText) {
        this.editText = editText;
        maxLength = 500;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // lastText is set in beforeTextChanged, which the platform calls before this method for
        // every change.
        if (lastText.length() > maxLength) {
            // Deletes from one before the selection start through the selection end, then puts the
            // cursor where the deleted range began.
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart - 1;
            editText.setText(editable);
            editText.setSelection(tempSelection);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        lastText = charSequence;
    }
}
