/*
 * Holds typed references to the views of a confirm dialog layout: title, description, positive and
 * negative text buttons, and two dividers under a ConstraintLayout root. bind looks up each view
 * by id and builds the holder only when every one is found.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConfirmDialogBinding {
    public final ConstraintLayout root;
    public final TextView desc;
    public final TextView negative;
    public final TextView positive;
    public final TextView title;
    public final View divider1;
    public final View divider2;

    /**
     * Private, so instances come only from bind after all lookups succeed.
     */
    private ConfirmDialogBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view, View view2) {
        this.root = constraintLayout;
        this.desc = textView;
        this.negative = textView2;
        this.positive = textView3;
        this.title = textView4;
        this.divider1 = view;
        this.divider2 = view2;
    }

    /**
     * The lookups run in a fixed order, and idString is set before each one, so the thrown
     * NullPointerException names the first id that was not found. The passed view must itself be a
     * ConstraintLayout, or the cast throws ClassCastException after all children were found.
     */
    public static ConfirmDialogBinding bind(View view) {
        String idString = "tvDesc";
        TextView desc = view.findViewById(R.id.tvDesc);
        if (desc != null) {
            idString = "tvNegative";
            TextView negative = view.findViewById(R.id.tvNegative);
            if (negative != null) {
                idString = "tvPositive";
                TextView positive = view.findViewById(R.id.tvPositive);
                if (positive != null) {
                    idString = "tvTitle";
                    TextView title = view.findViewById(R.id.tvTitle);
                    if (title != null) {
                        idString = "viewDivider1";
                        View divider1 = view.findViewById(R.id.viewDivider1);
                        if (divider1 != null) {
                            idString = "viewDivider2";
                            View divider2 = view.findViewById(R.id.viewDivider2);
                            if (divider2 != null) {
                                return new ConfirmDialogBinding((ConstraintLayout) view, desc, negative, positive, title, divider1, divider2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(idString));
    }
}
