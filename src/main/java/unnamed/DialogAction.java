package unnamed;

import android.content.DialogInterface;

/** The three buttons of a DialogBuilder dialog. */
public enum DialogAction {
    POSITIVE(DialogInterface.BUTTON_POSITIVE),
    NEUTRAL(DialogInterface.BUTTON_NEUTRAL),
    NEGATIVE(DialogInterface.BUTTON_NEGATIVE);

    /** The matching DialogInterface button constant. */
    public final int which;

    DialogAction(int which) {
        this.which = which;
    }
}
