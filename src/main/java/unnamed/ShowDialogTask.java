/*
 * Runnable posted by ContentDialog.show() that shows the window created by build().
 */
package unnamed;

final class ShowDialogTask implements Runnable {
    private final ContentDialog dialog;

    public ShowDialogTask(ContentDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        this.dialog.dialog.show();
    }
}
