/*
 * Chains calls on an AlertDialog.Builder: each setter passes a title, message or button text to
 * the builder and returns this, and show creates and shows the dialog. Both confirm setters set
 * the positive button, so whichever is called last wins. The negative button only closes the
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A title or message with a cancel and a confirm button.
 */
public class PromptDialog {
    private final AlertDialog.Builder builder;

    public PromptDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /**
     * build and setup change nothing; they only return this for chaining.
     */
    public PromptDialog build() {
        return this;
    }

    public PromptDialog setup() {
        return this;
    }

    public PromptDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public PromptDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public PromptDialog setContent(String content) {
        return setMessage(content);
    }

    public PromptDialog setNegativeText(String text) {
        // With a null listener, the button only dismisses the dialog.
        builder.setNegativeButton(text, null);
        return this;
    }

    public PromptDialog setConfirm(String text, final OnConfirmListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener receives a null View. It must be non-null, or the tap throws.
                listener.onClick(null);
            }
        });
        return this;
    }

    public PromptDialog setPositiveButton(String text, final OnButtonClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(null);
            }
        });
        return this;
    }

    public void show() {
        // Each call creates and shows a new dialog from the builder.
        builder.show();
    }

    public interface OnConfirmListener {
        void onClick(View v);
    }

    public interface OnButtonClickListener {
        void onClick(View v);
    }
}
