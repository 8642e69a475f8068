/*
 * Plain holder for the message, button texts and click listeners that the confirm builders fill
 * through setters and read in createView.
 */
package unnamed;

import android.view.View;

public final class DialogParams {
    public String message;
    public View.OnClickListener positiveListener;
    public String positiveText;
    public String negativeText;
    public View.OnClickListener negativeListener;
}
