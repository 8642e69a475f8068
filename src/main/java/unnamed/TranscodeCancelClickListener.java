/*
 * The click handler for the transcode dialog's cancel button. Dialog.cancel() runs any cancel
 * listener and then dismisses the dialog.
 */
package unnamed;

import unnamed.ClickBinder;

final class TranscodeCancelClickListener implements ClickBinder.ClickListener<Object> {
    private final TranscodeDialog dialog;

    public TranscodeCancelClickListener(TranscodeDialog transcodeDialog) {
        dialog = transcodeDialog;
    }

    @Override
    public final void onClick(Object obj) {
        dialog.cancel();
    }
}
