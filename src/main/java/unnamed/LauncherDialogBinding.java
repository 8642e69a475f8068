package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the support launcher sheet. a root, b tvDesc, c tvNegative, d tvPositive, e
 * viewDivider1, f viewDivider2.
 */
public final class LauncherDialogBinding {
    public final ConstraintLayout a;
    public final TextView b;
    public final TextView c;
    public final TextView d;
    public final View e;
    public final View f;

    public LauncherDialogBinding(ConstraintLayout root, TextView tvDesc, TextView tvNegative, TextView tvPositive,
            View viewDivider1, View viewDivider2) {
        this.a = root;
        this.b = tvDesc;
        this.c = tvNegative;
        this.d = tvPositive;
        this.e = viewDivider1;
        this.f = viewDivider2;
    }
}
