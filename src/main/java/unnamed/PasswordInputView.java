/*
 * Builds a row of four cells, each an image background with a text view on top, and lays a
 * transparent number field without a cursor over them so that taps and typing reach the field. A
 * text watcher copies each change into password, strPassword and the cells, then tells the
 * listener. The length filter keeps the text at four characters at most.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Four-digit password input: the digits are typed into a hidden edit text and shown one per cell.
 * The entered text lives in editText; password and strPassword are public fields, and
 * getStrPassword returns the field as it was last assigned. The listener hears when all four
 * digits are there and when they no longer are.
 */
public final class PasswordInputView extends RelativeLayout {
    /**
     * Number of cells and the maximum text length; the arrays, the length filter and the
     * completeness test all use it.
     */
    private static final int LENGTH = 4;

    /**
     * Null until setInputCompleteListener is called; edits made before that update the cells
     * without notifying anyone.
     */
    private InputCompleteListener inputCompleteListener;
    public EditText editText;
    public ImageView[] imageViews;
    /**
     * Replaced with a new buffer on each change rather than edited in place, so a reference kept
     * from before still holds the old text.
     */
    public StringBuffer password;
    public String strPassword;
    public TextView[] textViews;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public final EditText getEditText() {
        return editText;
    }

    /**
     * Returns the text as of the last change; it starts as the empty string, not null.
     */
    public final String getStrPassword() {
        return strPassword;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes through the edit text, so the watcher runs and the cells, fields and listener all
     * follow; text longer than four characters is cut by the length filter.
     */
    public final void setContent(String text) {
        this.editText.setText(text);
    }

    public final void setInputCompleteListener(final InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        password = new StringBuffer();
        strPassword = "";
        LinearLayout cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        cells.setGravity(Gravity.CENTER);
        textViews = new TextView[LENGTH];
        imageViews = new ImageView[LENGTH];
        // Cell side is 48 dp converted to pixels; at density 2.0 that is 96 px, with a left and
        // right margin of 24 px each.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            FrameLayout cell = new FrameLayout(context);
            imageViews[i] = new ImageView(context);
            // Nothing in this class changes the image after this; typing only changes the text
            // views.
            imageViews[i].setImageResource(R.drawable.app_bg_no_password);
            cell.addView(imageViews[i], new FrameLayout.LayoutParams(size, size));
            textViews[i] = new TextView(context);
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setTextColor(Color.BLACK);
            textViews[i].setTextSize(20);
            cell.addView(textViews[i], new FrameLayout.LayoutParams(size, size));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 4;
            cells.addView(cell, params);
        }
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        // The field's own text is never visible because its color is transparent; the digits
        // appear only in the cells.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        // Added after the cells, so it is drawn above them and receives touches; its height
        // matches one cell.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions and setContent calls.
                password = new StringBuffer(s);
                strPassword = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    // Cell i shows the i-th character or is cleared when the text is shorter; for
                    // example, "12" fills cells 0 and 1 and blanks cells 2 and 3.
                    textViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // Any length other than four, including an empty field after deletion, is
                    // reported as invalidContent, so the listener hears of every change.
                    if (s.length() == LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }
}
