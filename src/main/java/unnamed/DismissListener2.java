/*
 * A dialog click listener whose only effect is to dismiss the clicked dialog.
 */
package unnamed;

public final class DismissListener2 implements DialogBuilder.DialogClickListener {
    public DismissListener2() {
    }

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        dialog.dismiss();
    }
}
