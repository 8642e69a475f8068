/*
 * Shows a dialog of seven option views and reports a tap to an OnChoiceListener as an index from 0
 * to 6. onClick compares the tapped view with each option field in turn. show installs rootView as
 * the content when it is set. ExportChoosePanel reuses the same listener type with these codes: 0,
 * 1 and 2 for 480, 720 and 1080, 4 for GIF, 5 for 2K and 6 for 4K.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ChoiceDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private TextView option0Text;
    private RelativeLayout option1Layout;
    private RelativeLayout option2Layout;
    private TextView option3Text;
    private TextView option4Text;
    private RelativeLayout option5Layout;
    private RelativeLayout option6Layout;
    private OnChoiceListener choiceListener;

    @Override
    public final void onClick(View view) {
        // The dialog closes on every click, even when the view is not an option or no listener is
        // set.
        dismiss();
        int choice;
        // Views are matched by equals against the option fields, so an option field that is null
        // never matches.
        if (view.equals(option1Layout)) {
            if (this.choiceListener != null) {
                choice = 1;
            } else {
                return;
            }
        } else if (view.equals(option2Layout)) {
            if (this.choiceListener != null) {
                choice = 2;
            } else {
                return;
            }
        } else if (view.equals(option0Text)) {
            if (this.choiceListener != null) {
                choice = 0;
            } else {
                return;
            }
        } else if (view.equals(option3Text)) {
            if (this.choiceListener != null) {
                choice = 3;
            } else {
                return;
            }
        } else if (view.equals(option4Text)) {
            if (this.choiceListener != null) {
                choice = 4;
            } else {
                return;
            }
        } else if (view.equals(option5Layout)) {
            if (this.choiceListener != null) {
                choice = 5;
            } else {
                return;
            }
        } else if (view.equals(option6Layout) && this.choiceListener != null) {
            choice = 6;
        } else {
            return;
        }
        // Reached only when a view matched and the listener was non-null; every other path returns
        // early.
        this.choiceListener.onChoice(choice);
    }

    @Override
    public final void show() {
        // Without rootView the dialog keeps whatever content was set on it earlier.
        if (this.rootView != null) {
            setContentView(this.rootView);
        }
        super.show();
    }

    protected ChoiceDialog(Context context) {
        super(context);
    }

    public interface OnChoiceListener {
        void onChoice(int i);
    }
}
