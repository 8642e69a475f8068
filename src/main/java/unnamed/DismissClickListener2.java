package unnamed;

/**
 * Closes the dialog whichever action was pressed; the action itself is not read.
 */
public final class DismissClickListener implements DialogBuilder2.DialogButtonListener {
        @Override
        public final void onClick(DialogBuilder2 dialog, DialogAction action) {
        dialog.dismiss();
        }
        }
