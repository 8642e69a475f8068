/*
 * Holds the root layout and the three text views of the notification-permission sheet, as the
 * caller supplies them.
 */
package unnamed;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the notification-permission sheet: description, "not now" and "open settings".
 */
public final class NotiPermCheckerBinding {
    public final ConstraintLayout root;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * Nothing is looked up here; the caller finds and passes all four views.
     */
    public NotiPermCheckerBinding(ConstraintLayout root, TextView firstText, TextView secondText, TextView thirdText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
