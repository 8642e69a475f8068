package unnamed;

import android.view.View;

/**
 * Runs the caller's listener if there is one, then always dismisses, so the dialog closes even
 * with a null listener.
 */
final class PhoneBindManager$4 implements View.OnClickListener {
        final PhoneBindManager manager;
        final View.OnClickListener listener;
        final ConfirmDialog dialog;

        PhoneBindManager$4(PhoneBindManager manager, View.OnClickListener listener, ConfirmDialog dialog) {
            this.manager = manager;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
            ConfirmDialog confirmDialog = this.dialog;
            confirmDialog.dismiss();
        }
    }
