/*
 * Holds a header layout's views: the constructor stores the root in a, the tip text view in b and
 * the divider in c.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderTextBinding {
    public final ConstraintLayout a;
    public final AppCompatTextView b;
    public final View c;

    public HeaderTextBinding(ConstraintLayout root, AppCompatTextView tvTip, View divider) {
        this.a = root;
        this.b = tvTip;
        this.c = divider;
    }
}
